/*
 * Lets ad code bind an ad view by id and reach its Activity.
 */
package ad.load.core;

import android.app.Activity;
import android.view.View;

public interface ActivityHost {

    public void bindAd(View adView, String adUid);

    public Activity getActivity();
}
