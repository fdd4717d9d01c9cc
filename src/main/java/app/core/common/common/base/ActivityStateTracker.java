/*
 * Lifecycle callbacks that record whether any activity has been created and keep a weak handle to
 * the activity last resumed. They receive events only after being registered with the Application.
 * getInstance is synchronized, so concurrent first calls still share one tracker.
 */
package app.core.common.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Follows the app's activities: ready once one was created, current is the one in front. */
public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {

    private static ActivityStateTracker instance;

    /**
     * Set on the first onActivityCreated and never reset.
     */
    private boolean ready;
    /**
     * Weak, so a destroyed activity is not kept alive; getCurrent can therefore return null.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static synchronized ActivityStateTracker getInstance() {
        if (instance == null) {
            instance = new ActivityStateTracker();
        }
        return instance;
    }

    public boolean isReady() {
        return ready;
    }

    public Activity getCurrent() {
        return current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ready = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears only when the paused activity is the recorded one. This way a late pause of an
        // older activity does not wipe out a newer resumed one.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
