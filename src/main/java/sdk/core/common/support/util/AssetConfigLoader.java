/*
 * Runs given work on the main thread after a delay in milliseconds, through one Handler bound to
 * the main Looper.
 */
package sdk.core.common.support.util;

import android.os.Handler;
import android.os.Looper;

// Posts work to the main thread
public final class AssetConfigLoader {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private AssetConfigLoader() {
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
