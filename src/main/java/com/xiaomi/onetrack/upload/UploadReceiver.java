/*
 * Broadcast receiver that keeps one UploadTrigger. Every intent it receives, whatever its action,
 * posts MSG_UPLOAD through the handler that UploadTrigger.getHandler returns for that trigger.
 */
package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Asks the trigger for an upload when its broadcast arrives.
 */
public final class UploadReceiver extends BroadcastReceiver {
    public final UploadTrigger trigger;

    public UploadReceiver(UploadTrigger trigger) {
        this.trigger = trigger;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadTrigger.getHandler(trigger).schedule(UploadTrigger.MSG_UPLOAD);
    }
}
