/*
 * A PlainAdView with no behaviour of its own, and the default view for click-open case 3.
 */
package app.reader.page.ad.view;

import android.content.Context;

import app.reader.page.AdData;

public class AdRequest extends PlainAdView {

    public AdRequest(Context context, AdData adData) {
        super(context, adData);
    }
}
