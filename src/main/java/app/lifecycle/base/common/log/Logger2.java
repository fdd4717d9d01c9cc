package app.lifecycle.base.common.log;

import android.util.Log;

public class Logger2 {

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
