package app.reader.page.core;

import android.graphics.Bitmap;

import app.reader.page.AdData;

/**
 * What an ad view shows: the ad's image and title, taken from its ad data.
 */
public class AdMaterial {

    public Bitmap image;
    public String title;

    public AdMaterial(AdData adData) {
        image = adData.adHandlers();
        title = adData.splashAd();
    }
}
