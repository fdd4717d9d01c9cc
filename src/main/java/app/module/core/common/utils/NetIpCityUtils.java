/*
 * Looks up location details for the device's network address over HTTP and caches them in
 * PreferenceStore. loadNetIpCity sends the request, and its callback parses the JSON reply and
 * writes three string values. The two getters read stored strings back and return an empty string
 * when nothing is stored under their key.
 */
package app.module.core.common.utils;

import android.text.TextUtils;

import org.json.JSONObject;

import app.core.core.common.common.StringCipher;
import app.core.core.common.common.StringDecoder;
import app.module.core.common.net.HttpRequest;
import app.module.core.common.net.HttpResponse;
import app.module.core.common.net.common.HttpCallback;
import app.sdk.base.common.util.PreferenceStore;

public class NetIpCityUtils {

    public static String TAG = "NetIpCityUtils";

    public static NetIpCityUtils instance;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static NetIpCityUtils getInstance() {
        if (instance == null) {
            instance = new NetIpCityUtils();
        }
        return instance;
    }

    public String activityViews() {
        return PreferenceStore.getString(StringCipher.decode(new byte[]{}, 236), "");
    }

    public String cityName() {
        return PreferenceStore.getString(StringCipher.decode(new byte[]{}, 54), "");
    }

    /**
     * 发送请求
     */
    public void loadNetIpCity() {
        // If a non-empty value is already stored under this key, the method returns before
        // building any request, so no lookup is sent while that value remains.
        String netIp = PreferenceStore.getString(StringDecoder.decode(new byte[]{}, 234), "");
        if (!TextUtils.isEmpty(netIp)) {
            return;
        }
        HttpRequest request = HttpRequest.create();
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                String data = response.getBody();
                // A null or empty body is only logged at debug level, and no preference is
                // written.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        // A body that is not valid JSON throws here and goes to the catch block,
                        // so none of the three values are stored.
                        JSONObject jsonObject = new JSONObject(data);
                        // optString yields an empty string for a missing field, so absent fields
                        // are saved as empty strings instead of causing an error.
                        String province = jsonObject.optString(StringDecoder.decode(new byte[]{}, 95));
                        String cityName = jsonObject.optString(StringCipher.decode(new byte[]{}, 218));
                        String netIp = jsonObject.optString(StringCipher.decode(new byte[]{}, 9));

                        PreferenceStore.putString(StringCipher.decode(new byte[]{}, 58), cityName);
                        PreferenceStore.putString(StringDecoder.decode(new byte[]{}, 26), province);
                        PreferenceStore.putString(StringDecoder.decode(new byte[]{}, 255), netIp);
                        Logger2.info(TAG, StringCipher.decode(new byte[]{}, 102) + cityName
                                + StringCipher.decode(new byte[]{}, 155) + province
                                + StringDecoder.decode(new byte[]{}, 52) + netIp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.info(TAG, StringCipher.decode(new byte[]{}, 111) + e.getMessage());
                    }
                } else {
                    Logger2.debug(TAG, StringCipher.decode(new byte[]{}, 170));
                }
            }
        };
        String url = StringDecoder.decode(new byte[]{}, 143);
        // The callback above handles the reply for this URL, and the second argument is passed as
        // null.
        request.enqueue(url, null, callback, StringDecoder.decode(new byte[]{}, 20));
    }
}
