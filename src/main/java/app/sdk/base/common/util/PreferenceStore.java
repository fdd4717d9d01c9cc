/*
 * A static key-value store backed by one MMKV instance. Callers run init first: its first call in
 * a process sets up MMKV if no root directory exists and runs migrate, which copies older values
 * in and writes a boolean marker. Every getter and setter opens the instance through getMMKV and
 * passes key and default straight through.
 */
package app.sdk.base.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.base.base.common.common.StringDecoder;
import app.core.lib.base.util.Bootstrap;
import app.base.base.common.common.TextDecoder;

public final class PreferenceStore {
    private static final String mmkvId = new String(decode(new byte[]{}, 29));
    /**
     * Set after the first init; guards MMKV setup and migration but not the Bootstrap call.
     */
    private static boolean isInitialized;

    public static void init(Context context) {
        if (!isInitialized) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrate(context);
        }
        // Runs on every init call, not only the first.
        Bootstrap.instance().init();
        isInitialized = true;
    }

    // One-time migration of older stored values into this store
    private static void migrate(Context context) {
        if (getInt(TextDecoder.decode(new byte[]{}, 65), 0) == 0 && !getBoolean(StringDecoder.decode(new byte[]{}, 114), false)) {
            // A zero int in the default MMKV instance copies one int across; any other value
            // imports a whole SharedPreferences file instead.
            if (MMKV.defaultMMKV().getInt(TextDecoder.decode(new byte[]{}, 12), 0) == 0) {
                int value = MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[]{}, 17), 0);
                putInt(StringDecoder.decode(new byte[]{}, 91), value);
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences(TextDecoder.decode(new byte[]{}, 29), 0);
                getMMKV().importFromSharedPreferences(sharedPreferences);
            }
            putBoolean(StringDecoder.decode(new byte[]{}, 68), true);
        }
    }

    // Undoes the chained XOR of each byte with its predecessor, then the key on the first byte
    private static byte[] decode(byte[] array, Integer integer) {
        if (array.length == 0) return array;
        int i = array.length - 1;
        // Walks from the end so each byte is XORed with its predecessor's still-encoded value,
        // e.g. {5, 7} with key 1: 7^5=2, then 5^1=4, giving {4, 2}. The array is changed in place.
        while (i > 0) {
            array[i] = (byte) (array[i] ^ array[i - 1]);
            i--;
        }
        array[0] = (byte) (array[0] ^ integer.intValue());
        return array;
    }

    private PreferenceStore() {
    }

    public static MMKV getMMKV() {
        // Mode 2 is MMKV's multi-process mode; the instance is looked up on each call, not cached.
        return MMKV.mmkvWithID(mmkvId, 2);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }

    public static void clear() {
        // Clears every key in this instance only; the default MMKV instance read by migrate is
        // untouched.
        getMMKV().clearAll();
    }
}
