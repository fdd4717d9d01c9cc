/*
 * Event payload built from a name, an app id stored as the token, a package name and a JSON
 * content string, stamped with the current time. Its type comes from ConfigManager for this event
 * and package, defaulting to 1. Any failure, such as content that is not valid JSON, is logged and
 * stops setup at that step, leaving the later fields unset.
 */
package com.xiaomi.onetrack.event;

import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class SingleEvent extends EventPayload {
    private static final String TAG = null;

    public SingleEvent(String eventName, String appId, String packageName, String content) {
        try {
            setEventName(eventName);
            setToken(appId);
            setPackageName(packageName);
            setCreateTime(System.currentTimeMillis());
            setExtra(new JSONObject(content));
            setType(ConfigManager.getInstance().getInt(eventName, packageName, StringDecoder.decode(new byte[]{}, 58), 1));
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 4) + e.toString());
        }
    }
}
