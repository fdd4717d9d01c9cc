/*
 * Runs given work on the main thread as soon as its queue allows, through one Handler bound to the
 * main Looper.
 */
package sdk.core.common.util.tools;

import android.os.Handler;
import android.os.Looper;

// Posts work to the main thread
public final class ThreadUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
