/*
 * Persists one EventPayload and hands it on for upload. run() inserts the payload into the
 * EventStore, submits it to EventDatabase, logs its package name and extra data, then dispatches
 * by the payload's own type. The steps run in that order. An exception at any step skips the steps
 * after it and is logged with its stack trace.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.cleanup.EventDatabase;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.util.Logger2;

import protect.runtime.strings.codec.decoder.StringDecoder;
import protect.runtime.strings.codec.decoder.StringDecoder2;

public class ReportTask implements Runnable {
    public final EventPayload payload;
    public final EventStore store;

    public ReportTask(EventStore store, EventPayload payload) {
        this.store = store;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            EventStore.insertEvent(store, payload);
            EventDatabase.getInstance().submit(payload);
            String tag = StringDecoder.decode(new byte[]{}, 186);
            Logger2.i(tag, new StringBuilder().append(StringDecoder2.decode(new byte[]{
                    (byte) 0x47, (byte) 0x33, (byte) 0x38, (byte) 0x62, (byte) 0x58, (byte) 0x69, (byte) 0x68, (byte) 0x4e, (byte) 0x49, (byte) 0x31, (byte) 0x64, (byte) 0x74, (byte) 0x54, (byte) 0x51, (byte) 0x3d, (byte) 0x3d, (byte) 0x0a}, 122)).append(payload.getPackageName()).append(StringDecoder.decode(new byte[]{}, 104)).append(payload.getExtra().toString()).toString());
            // Dispatch is reached only after both storage calls returned without throwing.
            EventUploader.getInstance().dispatch(payload.getType(), false);
        } catch (Exception e) {
            Logger2.e(StringDecoder2.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 29), e);
        }
    }
}
