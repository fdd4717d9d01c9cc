/*
 * A PlainAdView with no behaviour of its own, used for click-open case 2 with window type 5.
 */
package app.reader.page.ad.view;

import android.content.Context;

import app.reader.page.AdData;

public class AdHandler extends PlainAdView {

    public AdHandler(Context context, AdData adData) {
        super(context, adData);
    }
}
