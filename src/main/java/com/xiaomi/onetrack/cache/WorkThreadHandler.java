/*
 * Works the same way as ThreadHandler but on its own separate HandlerThread and without logging.
 * Tasks posted here run serially on that thread and never wait behind work queued on
 * ThreadHandler.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import protect.runtime.strings.codec.decoder.StringDecoder;

public class WorkThreadHandler {
    private static String threadName = StringDecoder.decode(new byte[]{}, 214);
    private static Handler handler = null;
    private static final String logTag = StringDecoder.decode(new byte[]{}, 0);

    // Lazily starts the background thread and its handler (double-checked locking).
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (WorkThreadHandler.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        // The Handler queues the Runnable to run later on the worker thread and does not wait for
        // it to finish.
        handler.post(runnable);
    }
}
