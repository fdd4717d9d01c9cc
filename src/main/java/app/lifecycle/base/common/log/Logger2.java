/*
 * Thin wrapper that writes error-level messages to the Android log.
 */
package app.lifecycle.base.common.log;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
