/*
 * Handles a broadcast Intent on whatever thread runs it. When the action matches either of two
 * recognised actions, it logs, asks EventUploader to dispatch with a type chosen from the action,
 * and then requests an upload from UploadTrigger. Other actions are ignored.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.xiaomi.onetrack.upload.UploadTrigger;
import com.xiaomi.onetrack.util.Logger2;

import protect.runtime.strings.codec.decoder.StringDecoder;
import protect.runtime.strings.codec.decoder.StringDecoder2;

public class IntentActionTask implements Runnable {
    public final Intent intent;
    public final EventReceiver receiver;

    public IntentActionTask(EventReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(StringDecoder.decode(new byte[]{}, 233)) || action.equals(StringDecoder2.decode(new byte[]{}, 3))) {
            Logger2.i(StringDecoder2.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 245));
            // Type is 0 when the action equals the string checked here and 2 otherwise, so this
            // comparison alone decides the dispatch type.
            int type = action.equals(StringDecoder2.decode(new byte[]{}, 174)) ? 0 : 2;
            EventUploader.getInstance().dispatch(type, false);
            UploadTrigger.getInstance().requestUpload();
        }
    }
}
