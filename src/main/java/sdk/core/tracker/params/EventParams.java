package sdk.core.tracker.params;

import android.content.Context;

import java.util.HashMap;

/**
 * Event parameters handed to the trackers.
 */
public class EventParams {

    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** A new map with the caller's parameters; never null. */
    public static HashMap<String, Object> copyParams(HashMap<String, String> params) {
        HashMap<String, Object> copy = new HashMap<>();
        if (params != null) {
            copy.putAll(params);
        }
        return copy;
    }
}
