/*
 * Writes a debug-level message to Android's log under the given tag.
 */
package ads.platform.core.support.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
