/*
 * Keeps the Application and a weak reference to the activity most recently created or resumed,
 * which the lifecycle callbacks registered by init keep up to date. getActivityContext prefers
 * that activity and falls back to the application, so callers still get a context when no activity
 * is alive. Before init runs, both getters return null, and no callbacks arrive.
 */
package app.reader.core.core.page;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

// Holds the application and follows the activity in front
public class ContextHolder implements Application.ActivityLifecycleCallbacks {
    private static final ContextHolder instance = new ContextHolder();
    private Application application;
    /**
     * Weak so that a finished activity can still be collected. It starts as an empty reference, so
     * get() returns null rather than the field itself being null.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static ContextHolder getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Context getAppContext() {
        return application;
    }

    // The activity in front, or the application when none is
    public Context getActivityContext() {
        Activity current = activity.get();
        return current != null ? current : application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume also updates the reference, so returning to an older activity makes it current
        // again, even though it was not just created.
        this.activity = new WeakReference<>(activity);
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one. Destroying an older activity
        // in the back stack therefore leaves a newer front activity in place.
        if (this.activity.get() == activity) {
            this.activity = new WeakReference<>(null);
        }
    }
}
