/*
 * Runs as the upload job started by EventCache.startUpload. It passes each of today's cached
 * events to the callback as two strings, then deletes every cache file, today's included. Cache
 * errors and exceptions from the callback are only logged.
 */
package com.xiaomi.onetrack.cache;

import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.util.Logger2;
import stringguard.runtime.internal.codec.strings.StringDecoder;
import stringguard.runtime.internal.codec.strings.StringDecoder2;

public final class EventUploadTask implements Runnable {
    public final EventCallback callback;

    public EventUploadTask(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> list = EventCache.readCachedEvents();
            if (list != null && list.size() > 0) {
                for (JSONObject jSONObject : list) {
                    callback.onEvent(jSONObject.optString(StringDecoder2.timer(new byte[]{}, 120)), jSONObject.optString(StringDecoder2.timer(new byte[]{}, 157)));
                }
            }
            // True deletes today's file too, so events already delivered are not sent again.
            EventCache.clearCache(true);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder2.timer(new byte[]{}, 85));
            sb.append(e.toString());
            Logger2.error(StringDecoder.adData(new byte[]{}, 223), sb.toString());
        }
        // Placed after the try/catch so the flag is reset on success or failure, which lets a
        // later startUpload run.
        EventCache.setUploading(false);
    }
}
