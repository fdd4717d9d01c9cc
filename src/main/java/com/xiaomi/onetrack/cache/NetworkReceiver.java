/*
 * Broadcast receiver tied to one RetryHandler; each broadcast queues a ScheduleTask built with
 * this receiver on TaskExecutor instead of working inside onReceive.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

public class NetworkReceiver extends BroadcastReceiver {
    public final RetryHandler retryHandler;

    public NetworkReceiver(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.execute(new ScheduleTask(this));
    }
}
