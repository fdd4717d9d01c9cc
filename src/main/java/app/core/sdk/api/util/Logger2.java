/*
 * Sends a tagged message to the Android log at debug level.
 */
package app.core.sdk.api.util;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void put(String tag, String message) {
        Log.d(tag, message);
    }
}
