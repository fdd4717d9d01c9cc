/*
 * Sends a tagged message to logcat at debug level.
 */
package sdk.core.common.util.log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
