// Stand-in for the online-config service (not rebuilt): answers the value kept for a key in the app's key-value store.
package com.config;

import app.sdk.base.common.util.PreferenceStore;

public final class ConfigStore {
    private ConfigStore() {
    }

    // The stored value for the key, "" when there is none
    public static String decryptValue(String key) {
        String value = PreferenceStore.getString(key, "");
        return value == null ? "" : value;
    }
}
