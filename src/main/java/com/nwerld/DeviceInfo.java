/*
 * Static accessors for device, app and network facts. Most read Build fields, system services,
 * Settings or the package manager through the context held by ContextHolder; others read
 * PreferenceStore, where a missing key reads as "". The telephony id and a pseudo id are computed
 * once and written back to PreferenceStore, so later calls return the stored value. Several
 * accessors turn failures into "" or a sentinel instead of throwing.
 */
package com.nwerld;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

import app.core.sdk.game.api.ContextHolder;
import app.sdk.base.common.util.PreferenceStore;

// Static device facts, read from Build, SystemClock, Settings, the system services and the key-value store
public final class DeviceInfo {
    /**
     * Return codes of getNetworkType.
     */
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_MOBILE = 1;
    private static final int NETWORK_WIFI = 2;

    /**
     * PreferenceStore keys under which the two cached ids are kept.
     */
    private static final String KEY_DEVICE_ID = "device_info_device_id";
    private static final String KEY_PSEUDO_ID = "device_info_pseudo_id";

    private DeviceInfo() {
    }

    /**
     * The context is looked up anew on each call rather than cached.
     */
    private static Context context() {
        return ContextHolder.getInstance().getContext();
    }

    /**
     * Missing keys read as "", which is why callers test with TextUtils.isEmpty.
     */
    private static String stored(String key) {
        return PreferenceStore.getString(key, "");
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static String getDeviceModelInfo() {
        return Build.MODEL;
    }

    public static String getSystemInfo() {
        return Build.VERSION.RELEASE;
    }

    public static String getLocaleTag() {
        return Locale.getDefault().toLanguageTag();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNumber() {
        // Build.getSerial throws SecurityException without the phone-state permission; the
        // Build.SERIAL field is returned instead.
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return Build.SERIAL;
        }
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    // Wall-clock time at which the device booted
    public static long getBootTimeMillis() {
        // Example: a wall clock of 1,000,000 ms and 400,000 ms since boot give 600,000. The two
        // clocks are read separately, so results can differ by a few ms between calls, and the
        // value shifts if the wall clock is changed.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    // android.os.SystemProperties is hidden: reached by reflection, "" when absent or unreadable
    public static String getSystemProperty(String key) {
        try {
            // The getter is static, hence the null receiver; its second argument is the default
            // returned for an unset key.
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceIdentifier2() {
        String androidId = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null is mapped to "", so the result is never null.
        return androidId == null ? "" : androidId;
    }

    public static String getDeviceHashCode() {
        // Hex of String.hashCode, so negative hashes print as eight digits, e.g. -1 gives
        // ffffffff.
        return Integer.toHexString(getDeviceIdentifier2().hashCode());
    }

    // The telephony device id, kept once read; "" when it can't be read
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getOrCreateDeviceId() {
        String deviceId = stored(KEY_DEVICE_ID);
        // A stored id skips the telephony lookup on later calls.
        if (TextUtils.isEmpty(deviceId)) {
            try {
                TelephonyManager telephony = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephony == null ? null : telephony.getDeviceId();
            } catch (SecurityException e) {
                deviceId = null;
            }
            // A missing service, a SecurityException or an empty id returns "" without storing
            // anything, so the lookup is retried on the next call.
            if (TextUtils.isEmpty(deviceId)) {
                return "";
            }
            PreferenceStore.putString(KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    public static String getDeviceId() {
        return getOrCreateDeviceId();
    }

    // A pseudo id built from the build fields, kept once made
    public static String getOrCreateId() {
        String id = stored(KEY_PSEUDO_ID);
        if (TextUtils.isEmpty(id)) {
            // The id depends only on these build fields, so devices of the same model share it and
            // it survives reinstalls; nameUUIDFromBytes makes a name-based (version 3) UUID from
            // the default-charset bytes.
            String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
            id = UUID.nameUUIDFromBytes(fields.getBytes()).toString();
            PreferenceStore.putString(KEY_PSEUDO_ID, id);
        }
        return id;
    }

    public static String getClientId() {
        return getOrCreateId();
    }

    public static String getDeviceIdentifier() {
        return getDeviceIdentifier2();
    }

    public static String getApplicationInfo() {
        return context().getPackageName();
    }

    public static String getAdCacheInfo() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
            // A null versionName and a failed lookup both give "".
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAdCountInfo() {
        try {
            // The version code, with its major part, as decimal text; a failed lookup gives "".
            return String.valueOf(context().getPackageManager().getPackageInfo(context().getPackageName(), 0).getLongVersionCode());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getEnabledState() {
        // These getters only read PreferenceStore; nothing in this class writes these keys.
        return stored("device_info_enabled_state");
    }

    public static String getLoadPhase() {
        return stored("device_info_load_phase");
    }

    public static String getInitStage() {
        return stored("device_info_init_stage");
    }

    public static String getReadyState() {
        return stored("device_info_ready_state");
    }

    public static String getStoredString() {
        return stored("device_info_stored_string");
    }

    public static String getStoredAccount() {
        return stored("device_info_account");
    }

    public static String getStoredKey() {
        return stored("device_info_key");
    }

    public static String readStoredId() {
        return stored("device_info_stored_id");
    }

    public static String getSavedString(String key) {
        return stored(key);
    }

    public static int getStoredInt2() {
        // Reads 0 when the key is absent.
        return PreferenceStore.getInt("device_info_debug", 0);
    }

    public static String getChannel() {
        return stored("device_info_channel");
    }

    public static String getCachedChannelId() {
        return getChannel();
    }

    // NETWORK_NONE, NETWORK_MOBILE or NETWORK_WIFI for the active connection
    @SuppressLint("MissingPermission")
    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than TYPE_WIFI, such as ethernet, counts as NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    // The SSID of the connected Wi-Fi without its quotes, "" when none
    @SuppressLint("MissingPermission")
    public static String getWifiSsid() {
        // The application context is used so the WifiManager is not tied to a shorter-lived
        // context.
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // getSSID returns the UNKNOWN_SSID placeholder when there is no connection or the name
        // cannot be read.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // A quoted name such as "home" loses its quotes; an unquoted hex SSID is returned as is.
        return ssid.replace("\"", "");
    }

    @SuppressLint("MissingPermission")
    public static int getCarrierType() {
        TelephonyManager telephony = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        // -1 when there is no telephony service; getSimCarrierId also returns -1 for an unknown
        // carrier.
        return telephony == null ? -1 : telephony.getSimCarrierId();
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte becomes two lowercase hex digits, high nibble first; the 0xF mask undoes
            // sign extension, e.g. byte -1 gives ff and 10 gives 0a.
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }

    public static byte[] decodeHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Pairs are parsed in order, so an odd-length string drops its last character and a
            // non-hex pair throws NumberFormatException; "0aff" gives {10, -1}, the cast wrapping
            // 255 to -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
