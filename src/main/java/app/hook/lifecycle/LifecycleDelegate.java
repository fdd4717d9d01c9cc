/*
 * Implements LifecycleService by forwarding each callback to the LifecycleHooks singleton, mapping
 * the service's method names onto the hooks' own names. It keeps no state, and the @ServiceImpl
 * annotation marks it as an implementation of the service.
 */
package app.hook.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.core.loader.registry.services.LifecycleService;

/**
 * 把 Application / Activity 生命周期事件转发给 LifecycleHooks。
 */
@ServiceImpl
public class LifecycleDelegate implements LifecycleService {

    @Override
    public void warmUp() {
        // This only fetches the singleton so it gets built early; no init work runs here.
        LifecycleHooks.getInstance();
    }

    @Override
    public void init(Context context) {
        // The Context argument is dropped because LifecycleHooks.init takes none.
        LifecycleHooks.getInstance().init();
    }


    @Override
    public void attachBaseContext(Application app, Context base) {
        // The Application and its base context are both forwarded unchanged.
        LifecycleHooks.getInstance().applicationAttachBaseContext(app, base);
    }

    @Override
    public void applicationCreate(Application app) {
        LifecycleHooks.getInstance().applicationOnCreate(app);
    }

    @Override
    public void activityCreate(Activity activity) {
        LifecycleHooks.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityResume(Activity activity) {
        LifecycleHooks.getInstance().activityOnResume(activity);
    }

    @Override
    public void activityPause(Activity activity) {
        LifecycleHooks.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityDestroy(Activity activity) {
        LifecycleHooks.getInstance().activityOnDestroy(activity);
    }
}
