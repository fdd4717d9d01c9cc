/*
 * Drives event uploads on a looper thread. A message whose what is a priority triggers an upload
 * of that priority. A failed upload arms a single retry message (what 1000), whose delay doubles
 * on each failure from 10 seconds up to 20 minutes and resets on success. Callers enqueue uploads
 * through requestSend, which defers to any pending retry and can replace a queued request with an
 * immediate one. The constructor registers a network broadcast receiver that runs on this handler,
 * and start passes a start task to the shared executor. Nothing is uploaded while offline, while
 * the upload policy forbids it, or while the store is empty.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

import stringcodec.runtime.shared.decode.internal.StringDecoder;
import stringcodec.runtime.shared.decode.internal.StringDecoder2;

public class RetryHandler extends Handler {
    private static final String TAG = null;

    private static final int LONG_DELAY = 20 * 60 * 1000;    //20 minutes
    private static final int MEDIUM_DELAY = 15 * 1000; //15 seconds
    private static final int SHORT_DELAY = 5 * 1000; //5 seconds
    private final int RETRY_MESSAGE = 1000;
    private final int DEFAULT_DELAY = 10 * 1000;
    private final int MAX_DELAY = LONG_DELAY;
    /**
     * Backoff for the retry message; doRetry doubles it on each failed retry and restores
     * DEFAULT_DELAY after a successful one.
     */
    private int currentDelay = DEFAULT_DELAY; //10 seconds
    /**
     * Starts false and is handed out through getSending so other classes can share it.
     */
    private AtomicBoolean sending;
    private BroadcastReceiver networkReceiver;

    public RetryHandler( Looper looper) {
        super(looper);
        sending = new AtomicBoolean(false);
        networkReceiver = new NetworkReceiver(this);
        registerNetworkReceiver(AppContext.getContext());
    }

    public static AtomicBoolean getSending(RetryHandler handler) {
        return handler.sending;
    }

    private void registerNetworkReceiver(Context context){
        if (context==null) return;
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder2.timer(new byte[]{}, 66));
            // Passing this handler as the scheduler makes the receiver's onReceive run on this
            // handler's looper rather than the main thread.
            context.registerReceiver(networkReceiver, intentFilter, null, this);
        } catch (Exception e){
            Logger2.log(StringDecoder.adData(new byte[]{}, 87), StringDecoder.adData(new byte[]{}, 1) + e);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // A message that arrives offline, while uploads are disallowed, or while the store is
        // empty is dropped, not requeued.
        if (!UploadPolicy.checkConnected() || !UploadPolicy.canUpload() || UploadPolicy.isStoreEmpty()) {
            Logger2.log(StringDecoder2.timer(new byte[]{}, 22),
                    StringDecoder.adData(new byte[]{}, 52) + UploadPolicy.checkConnected() + StringDecoder2.timer(new byte[]{}, 14) + UploadPolicy.canUpload() + StringDecoder2.timer(new byte[]{}, 76) + UploadPolicy.isStoreEmpty());
            return;
        }
        int what = msg.what;
        if (what == RETRY_MESSAGE){
            doRetry();
        } else {
            boolean b = EventUploader.getInstance().upload(what);
            Logger2.log(StringDecoder2.timer(new byte[]{}, 186), StringDecoder.adData(new byte[]{}, 4) + b + StringDecoder.adData(new byte[]{}, 73) + what);
            if (!b){
                Logger2.log(StringDecoder2.timer(new byte[]{}, 68),   StringDecoder.adData(new byte[]{}, 44));
                // Only one retry message is kept pending, so several failing priorities share one
                // backoff timer at currentDelay.
                if (!hasMessages(RETRY_MESSAGE)){
                    sendEmptyMessageDelayed(RETRY_MESSAGE, currentDelay);
                    Logger2.log(StringDecoder2.timer(new byte[]{}, 121),   StringDecoder.adData(new byte[]{}, 196) + currentDelay);
                }
            }
        }
    }

    private void doRetry() {
        if(!EventUploader.getInstance().upload(2)){
            removeMessages(RETRY_MESSAGE);
            // Example: starting at 10s, failures give 20s, 40s and so on up to 640s; the next
            // doubling to 1280s is capped to 1,200,000 ms (20 minutes).
            currentDelay = currentDelay * 2;
            if (currentDelay > MAX_DELAY) {
                currentDelay = MAX_DELAY;
            }

            Logger2.log(StringDecoder.adData(new byte[]{}, 206),   StringDecoder.adData(new byte[]{}, 241) + currentDelay);
            sendEmptyMessageDelayed(RETRY_MESSAGE, currentDelay);
        } else {
            currentDelay = DEFAULT_DELAY;
            Logger2.log(StringDecoder.adData(new byte[]{}, 149),   StringDecoder2.timer(new byte[]{}, 108));
        }
    }

    public void requestSend(int priority, boolean instantly){
        // While a retry is pending, new requests are dropped and the backoff alone governs the
        // next attempt.
        if (hasMessages(RETRY_MESSAGE)){
            Logger2.log(StringDecoder.adData(new byte[]{}, 25),   StringDecoder.adData(new byte[]{}, 219) + priority);
            return;
        }

        // An instant request discards any queued message of this priority so it is replaced by one
        // with zero delay; a non-instant request keeps an existing queued message with its
        // original timing.
        if (instantly){
            removeMessages(priority);
        }

        if (!hasMessages(priority)) {
            long delay = instantly ? 0 : UploadPolicy.getRetryInterval(priority);
            Logger2.log(StringDecoder.adData(new byte[]{}, 171),   StringDecoder.adData(new byte[]{}, 199) + priority + StringDecoder.adData(new byte[]{}, 128) + delay);
            scheduleMessage(priority, delay);
        }
    }

    private void scheduleMessage(int what, long delay){
        // Removing first guarantees at most one queued message per what value.
        removeMessages(what);
        Logger2.log(StringDecoder2.timer(new byte[]{}, 231),   StringDecoder2.timer(new byte[]{}, 45) + what + StringDecoder.adData(new byte[]{}, 101) + delay);
        sendEmptyMessageDelayed(what, delay);
    }

    public void start() {
        TaskExecutor.execute(new RetryStartTask(this));
    }
}
