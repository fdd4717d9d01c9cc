package app.reader.page.ad.view;

import android.content.Context;

/**
 * The ad view of a next-open chain, known by the chain's id.
 */
public class NextOpenAdView extends PlainAdView {

    public String nextOpenId;

    public NextOpenAdView(Context context, String nextOpenId) {
        super(context, null);
        this.nextOpenId = nextOpenId;
    }
}
