package sdk.core.internal.service.config;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.core.common.common.util.ContextHolder;

/** The SDK's settings (addresses and switches), kept in the app's private preferences. */
public class ConfigManager {
    private static final String NAME = "sdk_config";
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    /** The settings, or null before the SDK has been handed its context. */
    public SharedPreferences getConfig() {
        Context context = ContextHolder.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
