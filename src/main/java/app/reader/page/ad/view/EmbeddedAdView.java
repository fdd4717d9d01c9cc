/*
 * A PlainAdView with no behaviour of its own, which the dispatcher's openEmbeddedAd builds and
 * shows straight away.
 */
package app.reader.page.ad.view;

import android.content.Context;

import app.reader.page.AdData;

public class EmbeddedAdView extends PlainAdView {

    public EmbeddedAdView(Context context, AdData adData) {
        super(context, adData);
    }
}
