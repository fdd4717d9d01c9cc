/*
 * A PlainAdView with no behaviour of its own, used for click-open case 1 in the dispatcher.
 */
package app.reader.page.ad.view;

import android.content.Context;

import app.reader.page.AdData;

public class AdSlot extends PlainAdView {

    public AdSlot(Context context, AdData adData) {
        super(context, adData);
    }
}
