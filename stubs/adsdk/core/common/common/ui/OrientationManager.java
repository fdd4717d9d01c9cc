// Stand-in for the ad host framework's orientation keeper: reports the Activity's requested orientation.
package adsdk.core.common.common.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class OrientationManager {

    private static final OrientationManager INSTANCE = new OrientationManager();

    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public static OrientationManager getInstance() {
        return INSTANCE;
    }

    public int getOrientation() {
        return orientation;
    }

    public void prepareActivity(Activity activity) {
        orientation = activity.getRequestedOrientation();
    }
}
