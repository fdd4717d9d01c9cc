/*
 * Writes a message to the Android log at debug level under the tag.
 */
package app.core.lib.base.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void put(String tag, String message) {
        Log.d(tag, message);
    }
}
