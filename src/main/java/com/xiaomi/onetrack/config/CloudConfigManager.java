/*
 * Fetches per-event sampling configurations from a remote endpoint and writes the results into the
 * local cache held by ConfigManager. A fetch starts from requestConfig, which only proceeds when
 * the network is up and the cached entry is missing or out of range, or from requestConfigs. Both
 * go through doRequest, which posts one batch at a time behind the IS_REQUESTING flag.
 * parseResponse accepts only a success status, sets a cooldown deadline for each requested name,
 * and routes each returned item through applyItem to one of three save paths, chosen by local
 * percentage and item state. Requested names the server leaves out are saved at full percent with
 * the new expiry, and all state is static and shared across threads through concurrent maps and an
 * atomic flag.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.net.HttpHelper;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.EnvironmentUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.HostProvider;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import obfuscation.strings.runtime.codec.decoder.StringDecoder;
import obfuscation.strings.runtime.codec.decoder.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudConfigManager {
    private static final int FLAG_DISABLED;/*0*/
    /**
     * Set to 172800000 ms in the static block; isCacheStale uses it as the farthest an expiry may
     * lie ahead of the current clock before the entry counts as stale.
     */
    private static final long EXPIRE_AFTER_MS;/*处理完成的数据，过期时间，默认是2天。cache will expire after 2days*/
    /**
     * Set to 1800000 ms; markRequested adds it to the current time to form a per-event deadline,
     * and isCooldownOver uses it as the upper bound on how far ahead a deadline may be.
     */
    private static final long DEFAULT_COOLDOWN_MS;/*请求间隔时间为30分钟，不能频繁请求server*/
    /**
     * Set to 100; parsePercent clamps missing or out-of-range percentages to it, and
     * saveEventNames stores it for names with no server data.
     */
    private static final int MAX_PERCENT;
    /**
     * Value 0 serves three roles: the top-level response status accepted by parseResponse, an item
     * state in applyItem, and the message.what handled by ConfigHandler.
     */
    private static final int STATUS_SUCCESS;
    private static final int STATUS_RETRY;
    private static final int STATUS_FAILED;
    private static AtomicBoolean IS_REQUESTING;/*是否正在请求接口*/
    /**
     * Maps an event name to an absolute deadline in epoch milliseconds; it is written only by
     * markRequested, after a response with a success status.
     */
    private static ConcurrentHashMap<String, Long> lastRequestTimes;
    /**
     * Bound to the main looper in the static block, so handleMessage runs on the main thread and
     * only queues work to TaskExecutor.
     */
    private static ConfigHandler handler;
    private static ConcurrentHashMap<String, Boolean> checkedMap;

    public static ConcurrentHashMap<String, Boolean> getCheckedMap() {
        return checkedMap;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * Checks only the per-event cooldown; cache freshness is judged separately by isCacheStale
     * inside requestConfig.
     */
    public static boolean shouldRequest(String eventName) {
        return isCooldownOver(eventName);
    }

    /**
     * Returns false when offline, so no request is attempted. Example with now = T: expiry T−1 is
     * in the past and stale; expiry T+3 days is more than EXPIRE_AFTER_MS ahead and stale; expiry
     * T+1.5 days is fresh.
     */
    private static boolean isCacheStale(String eventName) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 101));
            return false;
        }
        CacheRecord localData = ConfigManager.getInstance().getEntry(eventName);
        if (localData == null) {
            return true;
        } else {
            // The timestamp is an absolute expiry, set by applyConfigItems to one to two days
            // after the save, not the time the entry was written.
            long expireAt = localData.timestamp;
            return (expireAt < System.currentTimeMillis()) || ((expireAt - System.currentTimeMillis()) > EXPIRE_AFTER_MS);
        }
    }


    /**
     * Raw list passed straight to doRequest, so its elements must be strings.
     */
    public static void requestConfigs(List list) {
        doRequest(list);
    }

    /**
     * 这里是开关批量请求，所以先拼接json。
     */
    private static String buildRequestJson(List<String> eventNames) {
        // One object per name pairs the name with the int value ConfigManager stores locally for
        // it; an exception stops the loop and the array built so far is still returned.
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < eventNames.size(); i++) {
                JSONObject obj = new JSONObject();
                String name = eventNames.get(i);
                obj.put(StringDecoder2.decode(new byte[]{}, 177), name);
                obj.put(StringDecoder.decode(new byte[]{}, 85), ConfigManager.getInstance().getIntValue(name));
                array.put(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    public static void fetchConfigAsync(String eventName) {
        // Runs a RequestTask on TaskExecutor, so the caller's thread does not wait for it.
        TaskExecutor.execute(new RequestTask(eventName));
    }

    /**
     * A null or empty body is ignored. Any other top-level status leaves both cache and cooldowns
     * untouched. Exceptions are logged here rather than propagated to doRequest.
     */
    public static void parseResponse(String body, List<String> eventNames) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(body);
            int status = root.optInt(StringDecoder2.decode(new byte[]{}, 243));
            if (STATUS_SUCCESS == status) {
                // Cooldown deadlines are recorded before the items are parsed, so they apply even
                // if parsing the data object later throws.
                markRequested(eventNames);
                JSONObject data = root.optJSONObject(StringDecoder.decode(new byte[]{}, 74));
                JSONArray items = data.optJSONArray(StringDecoder2.decode(new byte[]{}, 125));
                applyConfigItems(items, eventNames);
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 93) + e.toString());
        }
    }

    private static void applyConfigItems(JSONArray items, List<String> requestedNames) throws JSONException {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 249));
        // 生成一个一到两天的随机时间，最小时间为一天，再取一个一天以内的随机数。
        long expireTs = System.currentTimeMillis() + 86400000L + (new Random()).nextInt(86400000);
        List<String> fetchedNames;
        /*如果是有数据的话*/
        if (items != null && items.length() > 0) {
            fetchedNames = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // A null item keeps the empty name and is skipped. It is then absent from
                // fetchedNames, so removeAndRefresh saves it with defaults.
                String eventName = "";
                if (item != null) {
                    eventName = item.optString(StringDecoder2.decode(new byte[]{}, 126));
                }
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 199) + eventName);
                if (!TextUtils.isEmpty(eventName)) {
                    fetchedNames.add(eventName);
                    applyItem(eventName, item, expireTs);
                }
            }
            // Names that were requested but not returned are saved by removeAndRefresh with the
            // same expiry.
            removeAndRefresh(requestedNames, expireTs, fetchedNames);
        } else {
            /*没有数据*/
            saveEventNames(requestedNames, expireTs);
        }
    }


    /**
     * @param eventName 事件名
     * @param item      单个事件的数据
     * @param expireTs  事件失效的时间
     */
    private static void applyItem(String eventName, JSONObject item, long expireTs) throws JSONException {
        // percent is the server value for this event; it is read first so the local percentage can
        // short-circuit the state handling below.
        int percent = item == null ? 0 : item.optInt(StringDecoder.decode(new byte[]{}, 27));
        int config = ConfigManager.getInstance().getLocalPercent(eventName);
        Logger2.debug(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 205) + config + StringDecoder2.decode(new byte[]{}, 21) + percent);
        //本地配置大于0，并且远程值不大于本地配置时，直接保存数据即可
        if (config > 0 && percent <= config) {
            saveItem(item, expireTs);
            return;
        }
        //只有状态为0或者1或者2的时候，才能继续往下走。其他值不理。
        int state = item != null ? item.optInt(StringDecoder.decode(new byte[]{}, 188)) : -1;
        Logger2.debug(StringDecoder.decode(new byte[]{}, 107), StringDecoder2.decode(new byte[]{}, 236) + state);
        if (state == STATUS_SUCCESS || state == STATUS_RETRY) {
            saveItemByCode(item, expireTs, percent);
        } else if (state == STATUS_FAILED) {
            saveItemWithDefaults(item, expireTs);
        } else {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 138));
        }
    }

    /**
     * 处理状态是0和1的两种数据，都在这里。
     */
    private static void saveItemByCode(JSONObject item, long expireTs, int percent) throws JSONException {
        // Builds one record from the item, with category, event id, clamped percent and expiry,
        // and stores the item itself as extras.
        CacheRecord record;
        ArrayList<CacheRecord> cacheList = new ArrayList<CacheRecord>();
        //激活后，对应的数据。
        if (item != null) {
            record = new CacheRecord();
            record.category = item.optString(StringDecoder.decode(new byte[]{}, 91));
            record.eventId = item.optString(StringDecoder2.decode(new byte[]{}, 41));
            record.samplePercent = parsePercent(item);
            record.timestamp = expireTs;
            // When the item lacks this field, a settings array from the existing cache entry is
            // copied into the item, so that saving it as extras does not lose locally held
            // settings.
            if (!item.has(StringDecoder2.decode(new byte[]{}, 183))) {
                //如果远程数据没有这个字段时，如果本地有本地配置，那么会保存本地对应的数据
                //如果没有保存本地原始数据即可。
                CacheRecord config = ConfigManager.getInstance().getEntry(record.eventId);
                if (config != null && config.extras != null && config.extras.optJSONArray(StringDecoder2.decode(new byte[]{}, 110)) != null) {
                    String key = StringDecoder.decode(new byte[]{}, 109);
                    JSONArray localSettings = config.extras.optJSONArray(key);
                    String key1 = StringDecoder2.decode(new byte[]{}, 208);
                    item.put(key1, localSettings);
                }
            }
            record.extras = item;
            cacheList.add(record);
        }
        if (!cacheList.isEmpty()) {
            // The list holds at most one record here; an empty list is only logged.
            ConfigManager.getInstance().saveEntriesAsync(cacheList);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 160), StringDecoder2.decode(new byte[]{}, 139));
        }
    }

    /**
     * 保存处理状态是2的数据，只能做处理状态是2的了。
     *
     * @param item
     * @param expireTs
     */
    private static void saveItemWithDefaults(JSONObject item, long expireTs) {
        // A record is built only when the item carries the required key; extras come from
        // mergeLocalConfig, which returns null on failure, so the record is then saved with null
        // extras.
        CacheRecord record;
        ArrayList<CacheRecord> cacheList = new ArrayList<CacheRecord>();
        if (item != null && item.has(StringDecoder.decode(new byte[]{}, 115))) {
            record = new CacheRecord();
            record.category = item.optString(StringDecoder.decode(new byte[]{}, 248));
            String eventName = item.optString(StringDecoder.decode(new byte[]{}, 117));
            record.eventId = eventName;
            record.samplePercent = parsePercent(item);
            record.timestamp = expireTs;
            record.extras = mergeLocalConfig(eventName, item);
            cacheList.add(record);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 94), StringDecoder2.decode(new byte[]{}, 111));
        }
        if (!cacheList.isEmpty()) {
            ConfigManager.getInstance().saveEntriesAsync(cacheList);
        } else {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 20), StringDecoder2.decode(new byte[]{}, 25));
        }
    }

    /**
     * 本地百分比配置满足时，只保存事件名和过期时间。
     *
     * @param item
     * @param expireTs
     */
    private static void saveItem(JSONObject item, long expireTs) {
        // Only eventId and timestamp are set, so percent, category and extras keep CacheRecord's
        // defaults.
        CacheRecord record;
        ArrayList<CacheRecord> cacheList = new ArrayList<CacheRecord>();
        if (item != null) {
            record = new CacheRecord();
            String eventName = item.optString(StringDecoder2.decode(new byte[]{}, 167));
            record.eventId = eventName;
            record.timestamp = expireTs;
            cacheList.add(record);
        }
        if (!cacheList.isEmpty()) {
            ConfigManager.getInstance().saveEntriesAsync(cacheList);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 89));
        }
    }

    /**
     * Example: a missing key gives 100, 150 gives 100, −5 gives 100, and 40 stays 40.
     */
    private static int parsePercent(JSONObject params) {
        int percent = MAX_PERCENT;
        try {
            String key = StringDecoder2.decode(new byte[]{}, 187);
            percent = params.optInt(key, MAX_PERCENT);
            if (percent < 0 || percent > MAX_PERCENT) {
                percent = MAX_PERCENT;
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 42), StringDecoder2.decode(new byte[]{}, 45) + e.getMessage());
        }
        return percent;
    }

    /**
     * Reads the array from the cached entry's extras, merges it with the item's array, writes the
     * merged result back into the item and returns that same item. A cached entry with null extras
     * throws, and the method returns null.
     */
    private static JSONObject mergeLocalConfig(String eventName, JSONObject item) {
        try {
            CacheRecord localItem = ConfigManager.getInstance().getEntry(eventName);
            JSONArray localObj = localItem != null ? localItem.extras.optJSONArray(StringDecoder.decode(new byte[]{}, 195)) : null;
            JSONArray remoteObj = item.optJSONArray(StringDecoder2.decode(new byte[]{}, 25));
            JSONArray result = mergeArrays(localObj, remoteObj);
            item.put(StringDecoder.decode(new byte[]{}, 160), result);
            return item;
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 62), StringDecoder2.decode(new byte[]{}, 135) + e.toString());
            return null;
        }
    }

    /**
     * result starts as the local array itself, so removals and appends change the cached extras'
     * array in place. Example: with local [A1, B1] and remote [A2], A2 replaces A1 and the result
     * is [B1, A2]. If A2 carries the marker field set to the compared value, it is not appended
     * and the result is [B1], so the remote entry acts as a deletion.
     */
    private static JSONArray mergeArrays(JSONArray localObj, JSONArray remoteObj) {
        // 远程项会替换同键的本地项，满足条件的远程项再追加到结果中
        int i = 0;
        JSONArray result = localObj;
        try {
            while (remoteObj != null && i < remoteObj.length()) {
                JSONObject obj = remoteObj.optJSONObject(i);
                String remoteKey = obj.optString(StringDecoder2.decode(new byte[]{}, 174));
                for (int j = 0; result != null && j < result.length(); j++) {
                    JSONObject local = result.optJSONObject(j);
                    String localKey = local.optString(StringDecoder2.decode(new byte[]{}, 112));
                    if (TextUtils.equals(remoteKey, localKey)) {
                        // The break removes only the first local entry with a matching key, so
                        // later duplicates of that key remain.
                        result.remove(j);
                        break;
                    }
                }
                if (!obj.has(StringDecoder2.decode(new byte[]{}, 211)) || (obj.has(StringDecoder.decode(new byte[]{}, 64)) && !TextUtils.equals(obj.optString(StringDecoder.decode(new byte[]{}, 253)), StringDecoder.decode(new byte[]{}, 95)))) {
                    // A null local array is replaced by a new one only when there is something to
                    // append.
                    if (result == null) {
                        result = new JSONArray();
                    }
                    result.put(obj);
                }
                i++;
            }

        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 22), StringDecoder2.decode(new byte[]{}, 224) + e.toString());
        }
        return result;
    }

    /**
     * Equal sizes are taken to mean every requested name came back. removeAll changes the caller's
     * list; for example, requested [a, b, c] with fetched [a] saves [b, c] at MAX_PERCENT.
     */
    private static void removeAndRefresh(List<String> requestedNames, long expireTs, List<String> fetchedNames) {
        try {
            if (requestedNames.size() != fetchedNames.size()) {
                requestedNames.removeAll(fetchedNames);
                saveEventNames(requestedNames, expireTs);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 33) + e.toString());
        }
    }

    private static void markRequested(List<String> eventNames) {
        if (eventNames == null || eventNames.size() == 0) {
            return;
        }
        // 每一个事件，都必须过了这个默认时间，才可以再次请求。
        for (int i = 0; i < eventNames.size(); i++) {
            // The stored value is a future deadline, now + 30 min, rather than the request time;
            // isCooldownOver relies on that meaning.
            lastRequestTimes.put(eventNames.get(i), System.currentTimeMillis() + DEFAULT_COOLDOWN_MS);
        }
    }

    /**
     * True when there is no deadline, when it has passed, or when it lies more than the cooldown
     * ahead, as after the clock moves backwards. Example: a deadline 10 minutes ahead returns
     * false.
     */
    private static boolean isCooldownOver(String eventName) {
        Long lastTime = lastRequestTimes.get(eventName);
        return lastTime == null
                || (lastTime - System.currentTimeMillis()) < 0
                || (lastTime - System.currentTimeMillis()) > DEFAULT_COOLDOWN_MS;
    }

    /**
     * All names share one expiry and MAX_PERCENT and are handed to ConfigManager in a single
     * saveEntriesAsync call.
     */
    private static void saveEventNames(List<String> eventNames, long expireTs) {
        try {
            ArrayList<CacheRecord> list = new ArrayList<>();
            for (int i = 0; i < eventNames.size(); i++) {
                CacheRecord cacheItem = new CacheRecord();
                cacheItem.eventId = eventNames.get(i);
                cacheItem.samplePercent = MAX_PERCENT;
                cacheItem.timestamp = expireTs;
                list.add(cacheItem);
            }
            ConfigManager.getInstance().saveEntriesAsync(list);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 119) + e.toString());
        }
    }

    public static void processConfigAsync(final JSONObject json) {
        // The JSON is handed to a CachedEventDispatcher run on TaskExecutor, off the caller's
        // thread.
        TaskExecutor.execute(new CachedEventDispatcher(json));
    }

    /**
     * Returns at once when the environment check reports the feature disabled. compareAndSet lets
     * only one request run at a time; a caller arriving during a request returns without queuing,
     * and its names are not fetched.
     */
    private static void doRequest(List<String> eventNames) {
        Logger2.debug(StringDecoder2.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 115) + eventNames.toString());
        if (EnvironmentUtil.isDisabled(StringDecoder.decode(new byte[]{}, 217))) return;
        if (IS_REQUESTING.compareAndSet(false, true)) {
            // Parameters carry app, device and region identifiers plus the batch JSON from
            // buildRequestJson.
            Map<String, String> params = new HashMap<>();
            try {
                Context ctx = AppContext.getContext();
                // append params
                params.put(StringDecoder.decode(new byte[]{}, 93), OaidManager.getInstance().getOaid(ctx));
                params.put(StringDecoder.decode(new byte[]{}, 177), EnvironmentUtil.getPackageName());
                params.put(StringDecoder.decode(new byte[]{}, 1), EnvironmentUtil.getAppVersion());
                params.put(StringDecoder.decode(new byte[]{}, 238), EnvironmentUtil.isInternational() ? StringDecoder.decode(new byte[]{}, 208) : StringDecoder.decode(new byte[]{}, 19));
                params.put(StringDecoder2.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 250));
                params.put(StringDecoder2.decode(new byte[]{}, 190), AppContext.getAppId());
                params.put(StringDecoder2.decode(new byte[]{}, 132), EnvironmentUtil.getOsVersion());
                params.put(StringDecoder2.decode(new byte[]{}, 190), DeviceUtil.getDeviceIdProperty());
                params.put(StringDecoder.decode(new byte[]{}, 59), EnvironmentUtil.getRegion());
                params.put(StringDecoder.decode(new byte[]{}, 231), buildRequestJson(eventNames));
                params.put(StringDecoder.decode(new byte[]{}, 31), AppContext.getChannel());
                params.put(StringDecoder.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 60));
                params.put(StringDecoder2.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 201));

                String host = HostProvider.getInstance().getConfigUrl();
                Logger2.debug(StringDecoder.decode(new byte[]{}, 128), StringDecoder2.decode(new byte[]{}, 134) + host);
                // The post's return value goes straight to parseResponse, which ignores an empty
                // result.
                String ret = HttpHelper.post(host, params, true);
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 149) + ret);
                parseResponse(ret, eventNames);
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 192) + e.getMessage());
            } finally {
                // Reset in finally so a failed post or parse never leaves the flag stuck and
                // blocks all later requests.
                IS_REQUESTING.set(false);
            }
        }
    }

    /**
     * The constructor is private; the only instance is created in the static block on the main
     * looper.
     */
    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 103) + message.what);
            if (message.what == STATUS_SUCCESS) {
                Object obj = message.obj;
                if (obj != null) {
                    try {
                        // parse data
                        String eventName = (String) obj;
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 240), StringDecoder2.decode(new byte[]{}, 82) + eventName);
                        ResponseTask task = new ResponseTask(this, eventName);
                        TaskExecutor.execute(task);
                    } catch (Exception e) {
                        Logger2.error(StringDecoder2.decode(new byte[]{}, 10), StringDecoder2.decode(new byte[]{}, 193) + e.getMessage());
                    }
                } else {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 53), StringDecoder2.decode(new byte[]{}, 117));
                }
            }
        }
    }

    static {
        // Runs at class initialisation, before any static method, so the maps, flag and handler
        // exist before first use.
        IS_REQUESTING = new AtomicBoolean(false);
        lastRequestTimes = new ConcurrentHashMap<>();
        handler = new ConfigHandler(Looper.getMainLooper());
        checkedMap = new ConcurrentHashMap<>();
        DEFAULT_COOLDOWN_MS = 1800000L;
        EXPIRE_AFTER_MS = 172800000L;
        FLAG_DISABLED = 0;
        STATUS_SUCCESS = 0;
        STATUS_RETRY = 1;
        STATUS_FAILED = 2;
        MAX_PERCENT = 100;
    }

    public static void requestConfig(String eventName) {
        // Gated only by cache staleness, not by the per-event cooldown; callers wanting the
        // cooldown check use shouldRequest.
        if (isCacheStale(eventName)) {
            List<String> list = new ArrayList<>();
            list.add(eventName);
            doRequest(list);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 223), StringDecoder2.decode(new byte[]{}, 234));
        }
    }

    private static final String TAG = StringDecoder2.decode(new byte[]{}, 122);
    public static final String KEY_EVENT_NAME = StringDecoder2.decode(new byte[]{}, 214);
    public static final String KEY_STATUS = StringDecoder2.decode(new byte[]{}, 229);
    public static final String KEY_PERCENT = StringDecoder2.decode(new byte[]{}, 152);
    public static final String KEY_SETTINGS = StringDecoder2.decode(new byte[]{}, 133);
    public static final String KEY_EXPIRE_TIME = StringDecoder2.decode(new byte[]{}, 14);
    public static final String KEY_VERSION = StringDecoder.decode(new byte[]{}, 37);
    public static final String KEY_CONFIG = StringDecoder2.decode(new byte[]{}, 101);
    private static final String KEY_DATA = StringDecoder.decode(new byte[]{}, 240);
    private static final String KEY_LIST = StringDecoder.decode(new byte[]{}, 243);
    private static final String KEY_CODE = StringDecoder.decode(new byte[]{}, 242);
    public static final String KEY_APP_ID = StringDecoder2.decode(new byte[]{}, 76);
    private static final String KEY_DEVICE = StringDecoder.decode(new byte[]{}, 26);
    private static final String KEY_REGION = StringDecoder2.decode(new byte[]{}, 13);
    private static final String KEY_PLATFORM = StringDecoder2.decode(new byte[]{}, 144);
    private static final String KEY_SDK_VERSION = StringDecoder.decode(new byte[]{}, 84);
}
