/*
 * Thin wrapper that writes debug and info messages to the Android log.
 */
package app.module.core.common.utils;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
