package sdk.core.base.util.common;

import android.util.Log;

public class Logger2 {

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
