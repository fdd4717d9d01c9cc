package sdk.core.common.common.agent;

import app.sdk.base.common.util.DeviceUtils;
import sdk.core.common.common.util.ContextHolder;

/** The SDK's settings, given as meta-data in the app's manifest. */
public class SdkSettings {
    private static final SdkSettings instance = new SdkSettings();

    public static SdkSettings getInstance() {
        return instance;
    }

    /** The setting's value, or "" when the manifest gives none. */
    public String get(String key) {
        return DeviceUtils.getMetaData(ContextHolder.getInstance().getContext(), key);
    }
}
