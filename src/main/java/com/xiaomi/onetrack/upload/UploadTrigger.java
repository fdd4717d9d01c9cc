/*
 * Drives automatic uploads on a background thread. A lazily built singleton starts a
 * HandlerThread, binds an UploadHandler to its looper and registers a broadcast receiver with the
 * application context. requestUpload schedules message code 0 after a delay taken from
 * UploadPolicy. Message MSG_UPLOAD only checks connectivity and, when online, posts code 0 one
 * second later. Code 0, or any code other than MSG_UPLOAD, runs Uploader.uploadEvents on the
 * worker thread rather than on the thread that asked for the upload.
 */
package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

import obfuscator.runtime.strings.codec.impl.StringDecoder;
import obfuscator.runtime.strings.codec.impl.StringDecoder2;

/**
 * For the strategy of uploading automatically.
 */
public class UploadTrigger {
    private static final String TAG = null;

    /**
     * Message code that means check the network first; handleMessage treats every other code as a
     * request to upload now.
     */
    static final int MSG_UPLOAD = 10;
    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly constructed object.
     */
    private static volatile UploadTrigger instance;
    private UploadHandler handler;

    private BroadcastReceiver receiver = new UploadReceiver(this);

    private UploadTrigger() {
        // The thread is started before getLooper, which returns null for a thread that is not yet
        // alive.
        HandlerThread workThread = new HandlerThread(StringDecoder.decode(new byte []{}, 155));
        workThread.start();
        handler = new UploadHandler(workThread.getLooper());

        // A null context skips registration but still leaves the handler usable for requestUpload.
        register(AppContext.getContext());
    }

    public static UploadHandler getHandler(UploadTrigger t){
        return t.handler;
    }

    /**
     * Code 0 goes straight to an upload after the policy delay, and a second call while one is
     * pending is dropped by schedule.
     */
    public void requestUpload() {
        handler.schedule(0);
    }

    public static UploadTrigger getInstance() {
        // The unlocked first check keeps later calls lock-free; the second check inside the lock
        // stops two threads from each building a thread and receiver.
        if (instance == null) {
            synchronized (UploadTrigger.class) {
                if (instance == null) {
                    instance = new UploadTrigger();
                }
            }
        }
        return instance;
    }

    /**
     * Register broadcasting receiver.
     */
    private void register(Context context) {
        if (context == null) {
            return;
        }

        // Failures from registerReceiver are logged instead of thrown, so getInstance still
        // returns a trigger that can upload.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder2.decode(new byte []{}, 46));
            context.registerReceiver(receiver, filter);
        }
        catch(Exception e) {
            Logger2.log(StringDecoder2.decode(new byte []{}, 38), StringDecoder.decode(new byte []{}, 102)+e);
        }
    }

    /**
     * Define the delayed attempts to upload automatically.
     */
    public static final class UploadHandler extends Handler {

        public UploadHandler(Looper looper) {
            super(looper);
        }

        public void schedule(int what) {
            // Keeps at most one pending message per code: a repeat request keeps the earlier timer
            // rather than restarting it.
            if (hasMessages(what)) {
                Logger2.log(StringDecoder.decode(new byte []{}, 186), StringDecoder.decode(new byte []{}, 80) + what);
                return;
            }

            // Delay in milliseconds, chosen per message code by UploadPolicy.
            long delay = UploadPolicy.getRetryInterval(what);
            Logger2.log(StringDecoder2.decode(new byte []{}, 92),
                    StringDecoder.decode(new byte []{}, 67) + what + StringDecoder2.decode(new byte []{}, 224) + delay);
            postMessage(what, delay);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.log(StringDecoder2.decode(new byte []{}, 239), StringDecoder2.decode(new byte []{}, 239) + msg.what);
            //check the network connection
            if (msg.what == UploadTrigger.MSG_UPLOAD) {
                boolean isConnected = NetworkUtils.isNetworkConnected();
                Logger2.log(StringDecoder.decode(new byte []{}, 81), StringDecoder2.decode(new byte []{}, 81)+isConnected);
                // Only when online does it queue the real upload one second later; offline, the
                // message is dropped and nothing retries until something schedules again.
                if (isConnected) {
                    //delay 1 second then upload.
                    postMessage(0, 1000);
                }
                return;
            }

            // Runs synchronously on the worker thread, so later messages on this looper wait until
            // the upload returns.
            Uploader.uploadEvents();
        }

        /**
         * Cancel the retry-uploading task.
         */
        public void cancel() {
            // A null token removes every pending message and posted Runnable on this handler, for
            // both codes.
            removeCallbacksAndMessages(null);
        }

        /**
         * Sends the message after the given delay. Time unit is millisecond.
         */
        private void postMessage(int what, long interval) {
            // Removing first makes the new delay replace any pending one for the same code, unlike
            // schedule, which keeps the old one.
            removeMessages(what);
            Logger2.log(StringDecoder.decode(new byte []{}, 147), StringDecoder.decode(new byte []{}, 114) + what +StringDecoder.decode(new byte []{}, 85) + interval);
            sendEmptyMessageDelayed(what, interval);
        }
    }
}
