/*
 * Forwards each AnalyticsService callback unchanged to the shared StatsDispatcher, fetching the
 * dispatcher again on every call, so this class holds no state of its own.
 */
package app.core.timing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.tracker.StatsDispatcher;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import app.sdk.core.loader.registry.services.AnalyticsService;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsService {

    @Override
    public void init(Context context) {
        // The dispatcher is given the caller's context here; this class keeps no copy of it.
        StatsDispatcher.getInstance().init(context);
    }

    @Override
    public void onCreate(Activity activity) {
        StatsDispatcher.getInstance().activityOnCreate(activity);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        StatsDispatcher.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void applicationOnCreate(Application application) {
        StatsDispatcher.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onResume(Activity activity) {
        StatsDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        StatsDispatcher.getInstance().activityOnPause(activity);
    }

    @Override
    public void event(Context context, String type, HashMap<String, String> data) {
        // The event type and key-value map are handed over as given; nothing is filtered, batched
        // or stored at this layer.
        StatsDispatcher.getInstance().event(context, type, data);
    }

    @Override
    public void profileSignOff() {
        // Only makes sure the dispatcher instance exists.
        StatsDispatcher.getInstance();
    }
}
