/*
 * Sends a tagged message to logcat at info or warning level.
 */
package sdk.core.common.util.tools;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
