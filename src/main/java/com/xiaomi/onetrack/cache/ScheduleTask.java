/*
 * Runnable holding a NetworkReceiver. It starts that receiver's retry handler and, if the network
 * is connected, queues an upload message for each of the priorities 0, 1 and 2, each after that
 * priority's retry interval.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.util.Logger2;

import stringcodec.runtime.shared.decode.internal.StringDecoder;
import stringcodec.runtime.shared.decode.internal.StringDecoder2;

public class ScheduleTask implements Runnable {
    public final NetworkReceiver receiver;

    public ScheduleTask( NetworkReceiver networkReceiver) {
        receiver = networkReceiver;
    }

    @Override
    public void run(){
        receiver.retryHandler.start();
        // Failures in the connectivity check or in scheduling are logged and swallowed, so the
        // runnable always ends normally.
        try {
            boolean connected = NetworkUtils.isNetworkConnected();
            Logger2.log(StringDecoder2.timer(new byte[]{50, 113, 114, 71, 113, 99, 105, 115, 43, 74, 72, 56, 109, 101, 115, 61, 10}, 143), StringDecoder.adData(new byte[]{}, 115) + connected);
            if (connected) {
                int[] priorities = new int[]{0, 1, 2};
                for (int priority : priorities) {
                    int delay = UploadPolicy.getRetryInterval(priority);
                    // A priority that already has a queued message keeps it, so repeated runs do
                    // not stack duplicate messages.
                    if (!receiver.retryHandler.hasMessages(priority)) {
                        receiver.retryHandler.sendEmptyMessageDelayed(priority, delay);
                    }
                }
            }
        } catch (Exception ex){
            Logger2.log(StringDecoder2.timer(new byte[]{}, 242), StringDecoder2.timer(new byte[]{}, 138) + ex);
        }
    }
}
