/*
 * A PlainAdView with no behaviour of its own, used for click-open case 0 in the dispatcher.
 */
package app.reader.page.ad.view;

import android.content.Context;

import app.reader.page.AdData;

public class PayEvent extends PlainAdView {

    public PayEvent(Context context, AdData adData) {
        super(context, adData);
    }
}
