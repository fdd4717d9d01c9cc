/*
 * A PlainAdView with no behaviour of its own, used for click-open case 2 outside window types 5 to
 * 8.
 */
package app.reader.page.ad.view;

import android.content.Context;

import app.reader.page.AdData;

public class FloatAdView extends PlainAdView {

    public FloatAdView(Context context, AdData adData) {
        super(context, adData);
    }
}
