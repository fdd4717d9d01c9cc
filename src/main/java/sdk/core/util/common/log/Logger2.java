/*
 * Sends a tagged message to logcat at debug level.
 */
package sdk.core.util.common.log;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void writeLog(String tag, String message) {
        Log.d(tag, message);
    }
}
