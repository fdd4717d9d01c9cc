/*
 * Thin wrappers that send a tagged message to logcat at debug or info level.
 */
package sdk.core.base.util.common;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }
}
