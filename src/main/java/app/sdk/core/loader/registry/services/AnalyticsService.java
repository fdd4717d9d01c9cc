/*
 * Contract for analytics, registered in ServiceTable and reached through Services.analytics.
 * SdkBridge.trackEvent calls event with the attached activity as the context and an empty data
 * map. The remaining methods take the Application, Context or Activity of a lifecycle step.
 */
package app.sdk.core.loader.registry.services;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

public interface AnalyticsService {

    void init(Context context);

    void onCreate(Activity activity);

    void applicationAttachBaseContext(Application application, Context context);

    void applicationOnCreate(Application application);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void event(Context context, String type, HashMap<String, String> data);

    void profileSignOff();
}
