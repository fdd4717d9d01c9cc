/*
 * Fetches a key config from the server, keeps it in memory and in an RSA-encrypted local cache,
 * and hands out its two ids. getCachedIds looks for config in memory first, then in the stored
 * cache, then asks the server. fetchConfig sends a fresh random AES key encrypted with the RSA
 * public key, decrypts the returned data with that AES key, stores it Base64-encoded with the
 * server's sign value, and records the sync time. Once cachedConfig is set, later lookups use it
 * without touching storage or network, except explicit fetchConfig calls.
 */
package com.xiaomi.onetrack.security;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.net.HttpHelper;
import com.xiaomi.onetrack.util.AppInfoUtil;
import com.xiaomi.onetrack.util.EnvironmentUtil;
import com.xiaomi.onetrack.util.HostProvider;
import com.xiaomi.onetrack.util.Logger2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import stringguard.runtime.support.decode.impl.StringDecoder;
import stringguard.runtime.support.decode.impl.StringDecoder2;

/**
 * 向服务端获取配置并加密缓存，使用时读取缓存解密。
 */
public class SecretKeyManager {
    private static final String TAG_CONFIG =
            StringDecoder2.decode(new byte[]{}, 72);
    private static final String TAG_STATE =
            StringDecoder2.decode(new byte[]{}, 171);
    private static final String TAG_ERROR =
            StringDecoder.decode(new byte[]{}, 248);
    private static final String TAG_SYNC =
            StringDecoder2.decode(new byte[]{}, 20);

    /**
     * Returned by fetchConfig when the environment check says to skip; it is never stored in
     * cachedConfig, so the next lookup checks again.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();

    /**
     * Read from AppContext when the singleton is first built, so it is null if AppContext.init has
     * not run before the first getInstance call.
     */
    private Context context = null;

    /**
     * 获取SecretKeyManager的线程安全单例
     */
    public static SecretKeyManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 单例持有类
     */
    private static final class InstanceHolder {
        /**
         * Holder idiom: class initialization creates the instance once, on the first getInstance
         * call.
         */
        private static final SecretKeyManager instance = new SecretKeyManager();

        private InstanceHolder() {
        }

        public static SecretKeyManager getInstance() {
            return instance;
        }
    }

    /**
     * Refilled on every getCachedIds call; the same array object is returned each time, so callers
     * holding it see later overwrites.
     */
    private String[] cachedIds = new String[2];
    /**
     * In-memory config; null until a cache load or a successful fetch sets it.
     */
    private JSONObject cachedConfig = null;

    private SecretKeyManager() {
        context = AppContext.getContext();
    }

    /**
     * Logs only whether either id is empty; no id value is passed to the logger.
     */
    private void logCachedIds() {
        if (Logger2.debugEnabled) {
            if (TextUtils.isEmpty(cachedIds[0]) || TextUtils.isEmpty(cachedIds[1])) {
                Logger2.debug(StringDecoder2.decode(new byte[]{},
                        102), StringDecoder2.decode(new byte[]{}, 41));
            } else {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 163),
                        StringDecoder2.decode(new byte[]{}, 187));
            }

        }
    }

    /**
     * 获取缓存的两个id
     */
    public synchronized String[] getCachedIds() {
        // Synchronized so two callers cannot interleave writes to the shared array; with no
        // config, both ids become empty strings.
        JSONObject config = getConfig();
        cachedIds[0] = config != null ? config.optString(StringDecoder2.decode(new byte[]{}, 185)) : "";
        cachedIds[1] = config != null ? config.optString(StringDecoder2.decode(new byte[]{}, 10)) : "";
        logCachedIds();
        return cachedIds;
    }

    /**
     * 获取配置
     */
    private JSONObject getConfig() {
        // Order: memory, then the encrypted local cache, then the network; each step runs only if
        // the one before found nothing.
        JSONObject config = cachedConfig;
        if (config == null) {
            config = loadCachedConfig();
            // Only a cache hit is stored here; fetchConfig sets cachedConfig itself on success.
            if (config != null) cachedConfig = config;
        }
        if (config == null) {
            // A failed fetch returns the still-null cachedConfig, so the next call tries storage
            // and network again.
            config = fetchConfig();
        }
        return config;
    }

    /**
     * 从缓存加载配置
     */
    private JSONObject loadCachedConfig() {
        // Any failure, such as an RSA decryption error or a non-JSON result, returns null so
        // getConfig falls through to a fetch.
        try {
            String cache = AppInfoUtil.getConfigCache();
            if (TextUtils.isEmpty(cache)) {
                return null;
            }
            String result = KeyStoreHelper.decryptWithRsa(context, cache);
            return new JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取远程配置
     */
    public JSONObject fetchConfig() {
        // Returns cachedConfig after the attempt, so on any failure the caller gets whatever was
        // cached before, possibly null.
        try {
            if (EnvironmentUtil.shouldSkip(StringDecoder2.decode(new byte[]{}, 80))) {
                return EMPTY_JSON;
            }
            // A new random AES key for each request; the reply's data field is decrypted with this
            // same key below.
            byte[] randomKey = CryptoUtil.generateKey();
            // Only the RSA-encrypted form of the key leaves the device, Base64-encoded as a form
            // field.
            byte[] encryptRandomKey = RsaEncryptor.encryptWithPublicKey(randomKey);
            String encryptRandomKeyBase64 = ByteCodec.encodeToString(encryptRandomKey);
            Map<String,
                    String> data = new HashMap<String, String>();
            data.put(StringDecoder.decode(new byte[]{}, 235),
                    encryptRandomKeyBase64);

            String getResult = HttpHelper.post(HostProvider.getInstance().getConfigUrl(), data, true);
            if (!TextUtils.isEmpty(getResult)) {
                JSONObject root = new JSONObject(getResult);
                int status = root.optInt(StringDecoder2.decode(new byte[]{},
                        17));
                JSONObject config = root.optJSONObject(StringDecoder.decode(new byte[]{},
                        136));
                // Both a zero status and a config object are required; otherwise nothing is stored
                // and the old cachedConfig is returned.
                if (status == 0 && config != null) {
                    String strEncryptData = config.optString(StringDecoder.decode(new byte[]{}, 55));
                    String sign = config.optString(StringDecoder2.decode(new byte[]{}, 30));
                    // An empty data or sign field leaves every cache unchanged.
                    if (!TextUtils.isEmpty(strEncryptData) && !TextUtils.isEmpty(sign)) {
                        byte[] decrypeData = ByteCodec.decodeToBytes(strEncryptData);
                        byte[] decryptResult = CryptoUtil.decryptAes(decrypeData, randomKey);
                        // The decrypted bytes are kept as Base64 text so they fit in the JSON
                        // object.
                        String strDecryptResult = ByteCodec.encodeToString(decryptResult);
                        JSONObject newConfig = new JSONObject();
                        newConfig.put(StringDecoder2.decode(new byte[]{}, 92), strDecryptResult);
                        newConfig.put(StringDecoder.decode(new byte[]{},
                                128), sign);
                        // Memory is updated before the encrypted write, so a failure in encrypting
                        // or saving still leaves this process with the new config.
                        cachedConfig = newConfig;
                        //加密后缓存
                        String encryptStr = KeyStoreHelper.encryptWithRsa(context, newConfig.toString());
                        // Persisted only in RSA-encrypted form; loadCachedConfig reverses this
                        // with decryptWithRsa.
                        AppInfoUtil.setConfigCache(encryptStr);
                        // Sync time is recorded only after the cache write succeeded.
                        AppInfoUtil.setLastSyncTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 79),
                    StringDecoder.decode(new byte[]{}, 155) + e.toString());
        }
        return cachedConfig;
    }
}
