/*
 * Once registered, the lifecycle callbacks keep track of the most recently resumed Activity, so
 * other code can read it through getCurrentActivity. Only the resumed and destroyed events change
 * state; the other callbacks do nothing.
 */
package ads.sdk.common.base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the Activities of the application (registered by {@code AdSdk.init}): the one in front,
 * and the layout shown under a splash ad.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static ActivityTracker instance;
    /**
     * Null before any Activity resumes and after the current one is destroyed, so callers such as
     * AdManager.getContainer fail on it unless they check for null.
     */
    public Activity currentActivity;
    /**
     * Only read in this class; it stays 0 unless outside code sets it.
     */
    public int splashLayout;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public int getSplashLayout() {
        return splashLayout;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The latest Activity to resume replaces the earlier one, so the Activity in front wins.
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the field only when the destroyed Activity is the tracked one: if A resumes, then
        // B resumes, then A is destroyed, B stays current.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
