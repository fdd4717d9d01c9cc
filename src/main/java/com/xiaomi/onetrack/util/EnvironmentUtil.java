package com.xiaomi.onetrack.util;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;

import java.util.Locale;
import java.util.UUID;

/**
 * Facts of the app, the system and the SDK, and the SDK's switches kept by name.
 */
public class EnvironmentUtil {
    private static final String SDK_VERSION = "1.0";
    private static final String KEY_INSTANCE_ID = "instance_id";
    private static final String SWITCH_PREFIX = "switch_";

    public static String getPackageName() {
        return AppContext.getAppPackage();
    }

    public static String getAppVersion() {
        return AppContext.getAppVersion();
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getBuildType() {
        return Build.TYPE;
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static boolean isInternationalRegion() {
        return !Locale.CHINA.getCountry().equals(getRegion());
    }

    public static boolean isInternational() {
        return isInternationalRegion();
    }

    /** The vendor ROM carries its own region, which then decides over the app's configuration. */
    public static boolean useSystemRegion() {
        return isMiui();
    }

    /** The vendor ROM is told apart by its own OS version property. */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(DeviceUtil.getOsVersion());
    }

    /** A random id made once for this installation. */
    public static synchronized String getInstanceId() {
        SharedPreferences prefs = AppInfoUtil.getPrefs();
        String id = prefs.getString(KEY_INSTANCE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_INSTANCE_ID, id).apply();
        }
        return id;
    }

    public static boolean isDisabled(String name) {
        return isSwitchOn(name);
    }

    public static boolean isBlocked(String name) {
        return isSwitchOn(name);
    }

    public static boolean isRequestBlocked(String name) {
        return isSwitchOn(name);
    }

    public static boolean shouldSkip(String name) {
        return isSwitchOn(name);
    }

    private static boolean isSwitchOn(String name) {
        return AppInfoUtil.getPrefs().getBoolean(SWITCH_PREFIX + name, false);
    }
}
