/*
 * A PlainAdView with no behaviour of its own, used for ad type 0 when the click-open type does not
 * match the constant.
 */
package app.reader.page.ad.view;

import android.content.Context;

import app.reader.page.AdData;

public class LinkAdView extends PlainAdView {

    public LinkAdView(Context context, AdData adData) {
        super(context, adData);
    }
}
