/*
 * Reads and writes single values in the private SharedPreferences file named by PREFS_NAME, each
 * under its own key constant. Every call fetches the preferences again through AppContext's
 * context, so AppContext must be initialised before any method here is used. Writes go through
 * apply(), which updates the in-memory map at once and writes to disk in the background, so a
 * getter called later in the same process already sees the new value. Getters return an empty
 * string or 0 for a key that was never written.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.core.AppContext;

/**
 * Values of the SDK kept in its SharedPreferences.
 */
public class AppInfoUtil {
    private static final String PREFS_NAME = "onetrack";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_CONFIG_VERSION = "config_version";
    private static final String KEY_NEXT_REQUEST_TIME = "next_request_time";
    private static final String KEY_EVENT_TIME = "event_time";
    private static final String KEY_CONFIG_CACHE = "config_cache";
    private static final String KEY_LAST_SYNC_TIME = "last_sync_time";
    private static final String KEY_PKG_NAME = "pkg_name";
    private static final String KEY_PKG_VERSION = "pkg_version";

    /**
     * EnvironmentUtil keeps the instance id and the switch_ flags in this same file.
     */
    public static SharedPreferences getPrefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getConfig() {
        return getPrefs().getString(KEY_CONFIG, "");
    }

    public static void saveConfig(String config) {
        getPrefs().edit().putString(KEY_CONFIG, config).apply();
    }

    public static void saveConfigVersion(String version) {
        getPrefs().edit().putString(KEY_CONFIG_VERSION, version).apply();
    }

    /**
     * A value of 0 means no next request time has been stored yet.
     */
    public static long getNextRequestTime() {
        return getPrefs().getLong(KEY_NEXT_REQUEST_TIME, 0L);
    }

    public static void setNextRequestTime(long time) {
        getPrefs().edit().putLong(KEY_NEXT_REQUEST_TIME, time).apply();
    }

    public static void saveEventTime(long time) {
        getPrefs().edit().putLong(KEY_EVENT_TIME, time).apply();
    }

    public static String getConfigCache() {
        return getPrefs().getString(KEY_CONFIG_CACHE, "");
    }

    public static void setConfigCache(String cache) {
        getPrefs().edit().putString(KEY_CONFIG_CACHE, cache).apply();
    }

    public static void setLastSyncTime(long time) {
        getPrefs().edit().putLong(KEY_LAST_SYNC_TIME, time).apply();
    }

    public static String getPkgName() {
        return getPrefs().getString(KEY_PKG_NAME, "");
    }

    public static String getPkgVersion() {
        return getPrefs().getString(KEY_PKG_VERSION, "");
    }

    /**
     * This value is not stored in preferences; it is the constant held by EnvironmentUtil.
     */
    public static String getSdkVersion() {
        return EnvironmentUtil.getSdkVersion();
    }
}
