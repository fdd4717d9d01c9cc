/*
 * Sends a tagged message to logcat at info level.
 */
package sdk.plugin.core.util.log;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
