/*
 * Abstract set of callbacks for application, ad, location and activity events that a subclass
 * implements. Every method is abstract except onEvent, which does nothing by default, so
 * subclasses need not handle it.
 */
package app.hook.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AppEventCallbacks {

    public abstract void application(Context context, String key, String reason);
    public abstract void adHandlers(Context context, String key, HashMap<String, String> data);
    public abstract void activityViews(Context context, String adType);
    public abstract boolean isReady(Context context);

    public abstract void onGeo(double latitude, double longitude, int status);
    public abstract void onLocation(double latitude, String city, int status, double longitude, int status2);
    public abstract void initActivity(Activity activity);
    public abstract void onActivityStart(Activity activity);
    public abstract void onActivityResume(Activity activity);
    public abstract void onActivityPause(Activity activity);
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Empty default; override it to receive scene events together with their parameter map.
     */
    public void onEvent(Context context, String scene, HashMap<String, String> params) {}
}
