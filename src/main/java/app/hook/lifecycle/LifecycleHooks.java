/*
 * Holds one UsageTimer and receives application and activity lifecycle calls; only activity resume
 * and pause do any work, passing onResume and onPause to the timer, while the other hooks are
 * empty.
 */
package app.hook.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Application and activity hooks of this module, forwarded by LifecycleDelegate.
 */
public class LifecycleHooks {

    private static LifecycleHooks instance;
    /**
     * Final and created with the hooks object, so every resume and pause reaches the same timer.
     */
    public final UsageTimer usageTimer = new UsageTimer();

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized LifecycleHooks getInstance() {
        if (instance == null) {
            instance = new LifecycleHooks();
        }
        return instance;
    }

    public void init() {
    }

    public void applicationAttachBaseContext(Application app, Context base) {
    }

    public void applicationOnCreate(Application app) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
        usageTimer.onResume();
    }

    public void activityOnPause(Activity activity) {
        usageTimer.onPause();
    }

    public void activityOnDestroy(Activity activity) {
    }
}
