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
        int i11;
        Logger2.debug(StringDecoder.decode(new byte[]{}, 223), StringDecoder2.decode(new byte[]{}, 254));
        JSONArray optJSONArray = jsonPayload.optJSONArray(StringDecoder.decode(new byte[]{}, 120));
        if (optJSONArray == null) {
            return;
        }
        for (int i12 = 0; i12 < optJSONArray.length(); i12++) {
            JSONObject optJSONObject = optJSONArray.optJSONObject(i12);
            String str = "";
            if (optJSONObject == null) {
                i11 = 0;
            } else {
                str = optJSONObject.optString(StringDecoder.decode(new byte[]{}, 210));
                i11 = optJSONObject.optInt(StringDecoder.decode(new byte[]{}, 85));
            }
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 139) + str);
            if (!TextUtils.isEmpty(str)) {
                int intValue = ConfigManager.getInstance().getIntValue(str);
                boolean shouldRequest = CloudConfigManager.shouldRequest(str);
                boolean zBooleanValue = CloudConfigManager.getCheckedMap().containsKey(str) ? CloudConfigManager.getCheckedMap().get(str).booleanValue() : false;
                Logger2.debug(StringDecoder.decode(new byte[]{}, 67), StringDecoder2.decode(new byte[]{}, 123) + intValue + StringDecoder.decode(new byte[]{}, 244) + i11 + StringDecoder.decode(new byte[]{}, 135) + shouldRequest + StringDecoder2.decode(new byte[]{}, 150) + zBooleanValue);
                if (i11 > 0 && i11 > intValue && shouldRequest && !zBooleanValue) {
                    Message messageObtain = Message.obtain();
                    messageObtain.what = 0;
                    messageObtain.obj = str;
                    // random delay of up to 30 minutes
                    long jRandom = (long) (Math.random() * 1.8E06);
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 250) + jRandom + StringDecoder2.decode(new byte[]{}, 45));
                    CloudConfigManager.getHandler().sendMessageDelayed(messageObtain, jRandom);
                    CloudConfigManager.getCheckedMap().put(str, Boolean.TRUE);
                }
            }
        }
    }
}
