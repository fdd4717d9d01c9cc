/*
 * Static pass-throughs to Android's Log: log writes at debug level, and logError writes at error
 * level with the throwable attached.
 */
package app.reader.common.util.log;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
