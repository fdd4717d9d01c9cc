/*
 * Sends a debug-level message to Android's log under the given tag.
 */
package ads.load.util.log.common;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
