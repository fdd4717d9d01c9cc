package com.xiaomi.onetrack.thread;

import android.os.Handler;
import android.os.HandlerThread;

import strings.runtime.track.codec.SecondaryTrackStringDecoder;

/**
 * Using a separate thread to process transaction.
 */
public class BackgroundHandler {

    private static String threadName = SecondaryTrackStringDecoder.decodeText(new byte[]{}, 9);

    private static final String TAG = SecondaryTrackStringDecoder.decodeText(new byte[]{}, 245);

    // Handler to run code in the background
    private static volatile Handler handler;

    // initialize handler thread.
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    /**
     * Post operation to background handler thread.
     *
     * @param runnable Runnable instance.
     */
    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
