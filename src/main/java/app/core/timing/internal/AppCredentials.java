/*
 * Exposes the upload name and secret by reading CredentialStore on every call, so credentials
 * stored later by saveConfig show up in the next request.
 */
package app.core.timing.internal;

import app.core.base.lib.loader.CredentialStore;

/**
 * The credentials an upload request carries.
 */
public class AppCredentials {

    private static final AppCredentials instance = new AppCredentials();

    public static AppCredentials getInstance() {
        return instance;
    }

    public String getName() {
        return CredentialStore.getInstance().getName();
    }

    public String getSecret() {
        return CredentialStore.getInstance().getSecret();
    }
}
