/*
 * Runs posted tasks on one lazily started background HandlerThread that all callers share. post()
 * logs the calling thread's id, makes sure the thread and its Handler exist, then queues the
 * Runnable. Tasks therefore run one at a time on that thread, in the order they were queued.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import protect.runtime.strings.codec.decoder.StringDecoder;
import protect.runtime.strings.codec.decoder.StringDecoder2;

public class ThreadHandler {
    private static String threadName = StringDecoder.decode(new byte[]{}, 88);
    /**
     * Stays null until the first post. After that it is never reset, so the thread lives for the
     * rest of the process.
     */
    private static Handler handler = null;
    private static final String logTag = StringDecoder2.decode(new byte[]{}, 196);

    // Lazily starts the background thread and its handler (double-checked locking).
    public static void ensureHandler() {
        if (handler == null) {
            synchronized (ThreadHandler.class) {
                // The second check inside the class lock stops two first callers from each
                // starting a thread.
                if (handler == null) {
                    Log.d(StringDecoder.decode(new byte[]{}, 176),
                            StringDecoder2.decode(new byte[]{}, 163) + Thread.currentThread().getId());
                    HandlerThread thread = new HandlerThread(threadName);
                    // The thread must be started before getLooper(), which blocks until the looper
                    // exists.
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        Log.d(StringDecoder2.decode(new byte[]{}, 140),
                StringDecoder.decode(new byte[]{}, 122) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(runnable);
    }
}
