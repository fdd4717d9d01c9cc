package app.reader.page.ad;

import app.reader.page.core.AdRequest2;

/**
 * The dispatcher's name for the ad data ({@code app.reader.page.AdData}).
 */
public interface NativeAdData {

    AdRequest2 getAdRequest();
}
