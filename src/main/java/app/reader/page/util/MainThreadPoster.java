/*
 * Queues runnables on one shared Handler bound to the main looper, so each one runs on the UI
 * thread once its delay has passed.
 */
package app.reader.page.util;

import android.os.Handler;
import android.os.Looper;

// Posts work to the main thread
public final class MainThreadPoster {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
