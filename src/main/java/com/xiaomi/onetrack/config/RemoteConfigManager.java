/*
 * Fetches remote configuration over HTTP, stores it through AppInfoUtil and derives a per-code
 * interval map from it. refresh sends a request only when the network is up and the stored
 * schedule allows it, while forceRefresh skips both checks. requestConfig builds form parameters
 * from app and device details and posts them to HostProvider's config URL. parseAndSaveConfig then
 * saves the config, updates hosts, clears intervalCache so getIntervalMap re-reads the new config,
 * and sets the next request time 24 to 48 hours ahead.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.net.HttpHelper;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.AppInfoUtil;
import com.xiaomi.onetrack.util.EnvironmentUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.HostProvider;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.strings.runtime.decode.impl.StringDecoder;
import obfuscation.strings.runtime.decode.impl.StringDecoder2;

/**
 * Contains methods for config update.
 */
public class RemoteConfigManager {

    /**
     * This map is filled lazily by getIntervalMap from the stored config and cleared by
     * parseAndSaveConfig when a new config is saved.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>();
    private static final String RESERVED_VALUE = StringDecoder.decode(new byte[]{}, 23);
    public static final String EXPORTED_VALUE = StringDecoder.decode(new byte[]{}, 180);
    private static final String SPARE_VALUE =
            StringDecoder.decode(new byte[]{}, 130);
    private static final String EXTRA_VALUE = StringDecoder.decode(new byte[]{}, 16);
    private static final String UNUSED_VALUE = StringDecoder.decode(new byte[]{}, 198);
    /**
     * This is 48 h, the upper end of the window parseAndSaveConfig sets, so a stored time further
     * ahead than this cannot come from that window and is refreshed anyway, for example after the
     * device clock moves back.
     */
    private static final long EXPIRE_MS = 172800000; //two days

    public static void refreshAsync() {
        TaskExecutor.execute(new ConfigInitTask());
    }

    public static void refresh() {
        if (shouldRefresh()) {
            requestConfig();
        } else {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 219));
        }
    }

    public static Map<Integer, Integer> getIntervalMap() {

        try {
            // The live cache itself is returned, so callers share it with later clears.
            if (!intervalCache.isEmpty()) return intervalCache;
            String data = AppInfoUtil.getConfig();
            if(!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                JSONArray eventArray = jsonObject.optJSONArray(StringDecoder2.decode(new byte[]{}, 92));
                // If the array key is absent, eventArray is null, and the exception falls to the
                // catch below, which leads to the default intervals.
                for (int i = 0; i < eventArray.length(); i++) {
                    JSONObject json = eventArray.getJSONObject(i);
                    int code = json.optInt(StringDecoder2.decode(new byte[]{}, 133));
                    int interval = json.optInt(StringDecoder2.decode(new byte[]{}, 248));
                    // optInt gives 0 for a missing key, so incomplete or non-positive entries are
                    // dropped.
                    if (code > 0 && interval > 0) {
                        intervalCache.put(code, interval);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 157) + e.toString());
        }
        // Example: with no stored config this returns {1: 1000, 2: 15000, 3: 900000}.
        return intervalCache.isEmpty() ? defaultIntervals() : intervalCache;

    }

    public static void forceRefresh() {
        requestConfig();
    }

    private static boolean shouldRefresh() {
        if (NetworkUtils.isNetworkConnected()) {
            // With no stored config, a request is made regardless of the schedule.
            if(TextUtils.isEmpty(AppInfoUtil.getConfig())) return true;
            long next = AppInfoUtil.getNextRequestTime();
            // Example: a next time 30 h ahead gives false, a past time gives true, and a time 50 h
            // ahead gives true.
            return next < System.currentTimeMillis() || next - System.currentTimeMillis() > EXPIRE_MS;
        }
        Logger2.warn(StringDecoder2.decode(new byte[]{}, 225), StringDecoder2.decode(new byte[]{}, 48));
        return false;
    }

    private static void requestConfig() {
        // When the environment blocks this request, nothing is sent and the schedule stays
        // unchanged.
        if( EnvironmentUtil.isRequestBlocked(StringDecoder2.decode(new byte[]{}, 240))) return;
        Map<String, String> param = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            param.put(StringDecoder.decode(new byte[]{}, 142),
                    OaidManager.getInstance().getOaid(context));
            param.put(StringDecoder.decode(new byte[]{}, 255), EnvironmentUtil.getPackageName());
            param.put(StringDecoder.decode(new byte[]{}, 54), EnvironmentUtil.getAppVersion());
            param.put(StringDecoder2.decode(new byte[]{}, 29),
                    EnvironmentUtil.isInternational() ? StringDecoder.decode(new byte[]{}, 230)
                            : StringDecoder2.decode(new byte[]{}, 163));
            param.put(StringDecoder.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{116, 74, 113, 113, 104, 76, 65, 61, 10}, 134));
            param.put(StringDecoder2.decode(new byte[]{}, 247), AppContext.getAppId());
            param.put(StringDecoder2.decode(new byte[]{}, 8), EnvironmentUtil.getRegion());
            param.put(StringDecoder.decode(new byte[]{}, 211), DeviceUtil.getModel());
            param.put(StringDecoder2.decode(new byte[]{}, 126), EnvironmentUtil.getSdkVersion());
            param.put(StringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 69));

            // Only IOException is caught below, so other exceptions from these calls reach the
            // caller.
            String url = HostProvider.getInstance().getConfigUrl();
            String response = HttpHelper.post(url, param, true);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 29) + url + StringDecoder.decode(new byte[]{}, 197) + response);
            parseAndSaveConfig(response);
        } catch (IOException e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 212) + e.toString());
        }
    }


    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> map = new HashMap<>();
        // Codes 1, 2 and 3 map to 1 s, 15 s and 15 min, in milliseconds.
        map.put(1, 1000);
        map.put(2, 15000);
        map.put(3, 15* 60 * 1000);
        return map;
    }

    private static void parseAndSaveConfig(String jsonStr) {
        // An empty response leaves the next request time unchanged, so shouldRefresh keeps
        // allowing retries.
        if(TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 128));
            // Any non-zero code keeps the old config and schedule.
            if (code == 0) {
                String version = jsonObject.optString(StringDecoder.decode(new byte[]{}, 46));
                JSONObject configObject = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 72));
                if(configObject != null) {
                    JSONObject serverObj = configObject.optJSONObject(StringDecoder2.decode(new byte[]{}, 32));
                    if(serverObj != null) {
                        HostProvider.getInstance().updateHosts(serverObj);
                    }
                    AppInfoUtil.saveConfig(configObject.toString());
                    // The cache is cleared after saving, so the next getIntervalMap parses the new
                    // config instead of returning stale entries.
                    intervalCache.clear();
                    AppInfoUtil.saveConfigVersion(version);
                }
                // Even without a config object, a success code moves the next request to now +
                // 86,400,000 ms plus a random 0 to 86,399,999 ms, always below the EXPIRE_MS cap.
                AppInfoUtil.setNextRequestTime(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(24)
                        + new Random().nextInt((int) TimeUnit.HOURS.toMillis(24)));
            }
        } catch (JSONException e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 181), StringDecoder2.decode(new byte[]{}, 1) + e.toString());
        }

    }
}
