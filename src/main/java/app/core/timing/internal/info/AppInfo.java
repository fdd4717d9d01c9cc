/*
 * Reads application values from PreferenceStore: getSavedName looks up the "app_name" key and
 * getAccount any given key, both returning an empty string when the key is absent.
 */
package app.core.timing.internal.info;

import app.sdk.base.common.util.PreferenceStore;

/**
 * Application values kept in the key-value store.
 */
public class AppInfo {

    private static final AppInfo instance = new AppInfo();

    public static AppInfo getInstance() {
        return instance;
    }

    public String getSavedName() {
        return PreferenceStore.getString("app_name", "");
    }

    public String getAccount(String key) {
        return PreferenceStore.getString(key, "");
    }
}
