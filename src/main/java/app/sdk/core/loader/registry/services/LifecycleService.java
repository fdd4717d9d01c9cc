/*
 * Contract that ServiceTable registers LifecycleDelegate for and Services exposes as lifecycle.
 * warmUp and init take no activity, while the other methods take the Application or Activity
 * involved.
 */
package app.sdk.core.loader.registry.services;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface LifecycleService {

    void warmUp();

    void init(Context context);

    void attachBaseContext(Application app, Context base);

    void applicationCreate(Application app);

    void activityCreate(Activity activity);

    void activityResume(Activity activity);

    void activityPause(Activity activity);

    void activityDestroy(Activity activity);
}
