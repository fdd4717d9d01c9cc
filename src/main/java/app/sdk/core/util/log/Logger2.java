package app.sdk.core.util.log;

import android.util.Log;

public class Logger2 {

    public static void activityViews(String tag, String msg) {
        Log.d(tag, msg);
    }
}
