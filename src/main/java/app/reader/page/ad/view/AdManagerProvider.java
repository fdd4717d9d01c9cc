/*
 * A PlainAdView with no behaviour of its own, used for click-open case 3 with window types 16 to
 * 18.
 */
package app.reader.page.ad.view;

import android.content.Context;

import app.reader.page.AdData;

public class AdManagerProvider extends PlainAdView {

    public AdManagerProvider(Context context, AdData adData) {
        super(context, adData);
    }
}
