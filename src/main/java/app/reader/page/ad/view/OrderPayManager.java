/*
 * A PlainAdView with no behaviour of its own, used for ad type 1, click-open case 4 and splash
 * ads.
 */
package app.reader.page.ad.view;

import android.content.Context;

import app.reader.page.AdData;

public class OrderPayManager extends PlainAdView {

    public OrderPayManager(Context context, AdData adData) {
        super(context, adData);
    }
}
