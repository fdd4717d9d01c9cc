package app.core.timing.internal.service;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import app.core.base.lib.loader.CredentialStore;
import app.core.timing.internal.state.RuntimeState;

/**
 * Upload settings: addresses, batch size, body encoding and whether credentials are kept.
 */
public class SyncManager {

    private static final int BATCH_SIZE = 50;

    private static final SyncManager instance = new SyncManager();

    public static SyncManager getInstance() {
        return instance;
    }

    public boolean isTokenSaved() {
        return !TextUtils.isEmpty(CredentialStore.getInstance().getSecret());
    }

    public boolean isInitialized(String appName) {
        return !TextUtils.isEmpty(appName);
    }

    public byte[] encode(String body) {
        return body.getBytes(StandardCharsets.UTF_8);
    }

    public String getKey() {
        return RuntimeState.getInstance().uploadUrl;
    }

    public String getFallbackKey() {
        return RuntimeState.getInstance().backupUrl;
    }

    public String getQueryTail() {
        return " LIMIT " + BATCH_SIZE;
    }
}
