/*
 * Supplies the upload step's settings: addresses are read live from RuntimeState, the body is the
 * request JSON as UTF-8 bytes, and credentials count as saved once CredentialStore holds a
 * non-empty secret.
 */
package app.core.timing.internal.service;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import app.core.base.lib.loader.CredentialStore;
import app.core.timing.internal.state.RuntimeState;

/**
 * Upload settings: addresses, batch size, body encoding and whether credentials are kept.
 */
public class UploadSettings {

    private static final int BATCH_SIZE = 50;

    private static final UploadSettings instance = new UploadSettings();

    public static UploadSettings getInstance() {
        return instance;
    }

    public boolean isTokenSaved() {
        return !TextUtils.isEmpty(CredentialStore.getInstance().getSecret());
    }

    /**
     * Only checks that the name is non-empty; checkState skips the upload while it is empty.
     */
    public boolean isInitialized(String appName) {
        return !TextUtils.isEmpty(appName);
    }

    public byte[] encode(String body) {
        return body.getBytes(StandardCharsets.UTF_8);
    }

    public String getUploadUrl() {
        return RuntimeState.getInstance().uploadUrl;
    }

    public String getBackupUrl() {
        return RuntimeState.getInstance().backupUrl;
    }

    /**
     * Appended to the batch query in sync, so each run reads at most 50 cached rows.
     */
    public String getQueryTail() {
        return " LIMIT " + BATCH_SIZE;
    }
}
