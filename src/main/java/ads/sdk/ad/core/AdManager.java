package ads.sdk.ad.core;

import android.app.Activity;
import android.view.ViewGroup;

import ads.sdk.common.base.app.ActivityTracker;

/**
 * Hands out the view an ad is placed in: the content view of the Activity in front.
 */
public class AdManager {

    public static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public ViewGroup getContainer(String name) {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        return activity.findViewById(android.R.id.content);
    }
}
