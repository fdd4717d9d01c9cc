/*
 * Eager singleton that writes a name, a secret and a type to PreferenceStore under three fixed
 * keys, and reads the name and secret back.
 */
package app.core.base.lib.loader;

import app.sdk.base.common.util.PreferenceStore;

/**
 * The application's upload credentials, kept in the key-value store.
 */
public class CredentialStore {

    private static final String KEY_NAME = "credential_name";
    private static final String KEY_SECRET = "credential_secret";
    private static final String KEY_TYPE = "credential_type";

    private static final CredentialStore instance = new CredentialStore();

    public static CredentialStore getInstance() {
        return instance;
    }

    /**
     * Writes the three values one after another, each under its own key.
     */
    public void update(String name, String secret, int type) {
        PreferenceStore.putString(KEY_NAME, name);
        PreferenceStore.putString(KEY_SECRET, secret);
        PreferenceStore.putInt(KEY_TYPE, type);
    }

    /**
     * Returns an empty string when nothing has been stored yet; getSecret does the same.
     */
    public String getName() {
        return PreferenceStore.getString(KEY_NAME, "");
    }

    public String getSecret() {
        return PreferenceStore.getString(KEY_SECRET, "");
    }
}
