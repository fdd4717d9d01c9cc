/*
 * A PlainAdView with no behaviour of its own, used for click-open case 2 with window types 6 to 8.
 */
package app.reader.page.ad.view;

import android.content.Context;

import app.reader.page.AdData;

public class GroupAdView extends PlainAdView {

    public GroupAdView(Context context, AdData adData) {
        super(context, adData);
    }
}
