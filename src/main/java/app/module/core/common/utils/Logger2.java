package app.module.core.common.utils;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void activityViews(String tag, String message) {
        Log.d(tag, message);
    }

    public static void application(String tag, String message) {
        Log.i(tag, message);
    }
}
