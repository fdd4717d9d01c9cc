/*
 * Walks the payload's array of event entries and, for each named event with a positive remote
 * version above the locally stored value, asks CloudConfigManager whether a request is due and
 * whether the event is already marked in its checked map. If a request is due and the event is
 * unmarked, it posts a message (what 0, obj the event name) to CloudConfigManager's handler after
 * a random delay, then marks the event. The checked map is the state shared with
 * CloudConfigManager, and it stops a second scheduling while the event's entry stays true.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import obfuscation.strings.runtime.decode.impl.StringDecoder;
import obfuscation.strings.runtime.decode.impl.StringDecoder2;

public final class CachedEventDispatcher implements Runnable {
    public final JSONObject jsonPayload;

    public CachedEventDispatcher(JSONObject jsonObject) {
        this.jsonPayload = jsonObject;
    }

    @Override
    public void run() {
        int remoteVersion;
        Logger2.debug(StringDecoder.decode(new byte[]{}, 223), StringDecoder2.decode(new byte[]{}, 254));
        JSONArray items = jsonPayload.optJSONArray(StringDecoder.decode(new byte[]{}, 120));
        // A payload without the array schedules nothing.
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            String eventName = "";
            // A null element keeps the empty name, so the isEmpty check below skips it, and its
            // version of 0 could never pass the > 0 test anyway.
            if (item == null) {
                remoteVersion = 0;
            } else {
                eventName = item.optString(StringDecoder.decode(new byte[]{}, 210));
                remoteVersion = item.optInt(StringDecoder.decode(new byte[]{}, 85));
            }
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 139) + eventName);
            if (!TextUtils.isEmpty(eventName)) {
                int localVersion = ConfigManager.getInstance().getIntValue(eventName);
                boolean shouldRequest = CloudConfigManager.shouldRequest(eventName);
                // An event absent from the checked map counts as not yet checked.
                boolean alreadyChecked = CloudConfigManager.getCheckedMap().containsKey(eventName) ? CloudConfigManager.getCheckedMap().get(eventName).booleanValue() : false;
                Logger2.debug(StringDecoder.decode(new byte[]{}, 67), StringDecoder2.decode(new byte[]{}, 123) + localVersion + StringDecoder.decode(new byte[]{}, 244) + remoteVersion + StringDecoder.decode(new byte[]{}, 135) + shouldRequest + StringDecoder2.decode(new byte[]{}, 150) + alreadyChecked);
                // Example: local 3 and remote 5 schedule a request, while remote 3, or remote 0
                // from a missing key, is skipped.
                if (remoteVersion > 0 && remoteVersion > localVersion && shouldRequest && !alreadyChecked) {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = eventName;
                    // random delay of up to 30 minutes
                    long delay = (long) (Math.random() * 1.8E06);
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 250) + delay + StringDecoder2.decode(new byte[]{}, 45));
                    CloudConfigManager.getHandler().sendMessageDelayed(message, delay);
                    // The event is marked right after posting, so a duplicate name later in the
                    // same array, or a later run, is not scheduled again.
                    CloudConfigManager.getCheckedMap().put(eventName, Boolean.TRUE);
                }
            }
        }
    }
}
