package app.core.timing.internal;

import android.os.Build;
import android.text.TextUtils;

import com.config.ConfigStore;
import com.nwerld.DeviceInfo;

import java.util.Locale;

import app.core.sdk.ads.stats.AdCountProvider;
import app.sdk.base.common.util.PreferenceStore;
import app.core.timing.internal.event.EventContext;
import app.core.timing.internal.info.AppInfo;
import app.util.text.codec.decode.AltTextDecoder;
import app.util.text.codec.decode.TextDecoder;

public class DeviceSnapshot {

    public static DeviceSnapshot getInstance() {
        if (instance == null) {
            instance = new DeviceSnapshot();
        }
        return instance;
    }

    public static DeviceSnapshot instance;

    public int activityListeners = 0;
    public String osVersion = "";
    public String brand = "";
    public String model = "";
    public String device = "";
    public String application = "";
    public String adHandlers = "";

    public String extraParams = AltTextDecoder.decode(new byte[]{}, 126);
    public String adCache = "";
    public String adCount = "";
    public String enabled = "";
    public String loadPhase = "";
    public String initStage = "";
    public String flag = TextDecoder.decode(new byte[]{}, 3);

    public String adReady = "";

    public void initialize() {
        application = DeviceInfo.getApplicationInfo();
        adHandlers = EventContext.getInstance().getAdHandlers();
        adCache = DeviceInfo.getAdCacheInfo();
        adCount = DeviceInfo.getAdCountInfo();
        enabled = DeviceInfo.getEnabledState();
        loadPhase = DeviceInfo.getLoadPhase();
        initStage = DeviceInfo.getInitStage();
        osVersion = Build.VERSION.RELEASE;
        brand = Build.BRAND;
        model = Build.MODEL;
        adReady = DeviceInfo.getReadyState();

        // The value depends on the network type reported by the device info
        extraParams = DeviceInfo.getNetworkType() == 2 ? TextDecoder.decode(new byte[]{}, 92) : TextDecoder.decode(new byte[]{}, 110);

    }

    public String getId() {
        return DeviceInfo.getOrCreateId();
    }

    public String getSavedValue() {
        return DeviceInfo.getSavedString(EventContext.getInstance().storeKey);
    }

    public String getDeviceId() {
        return DeviceInfo.getOrCreateDeviceId();
    }

    public String getDeviceHash() {
        return DeviceInfo.getDeviceHashCode();
    }

    public String getDeviceIdentifier() {
        return DeviceInfo.getDeviceIdentifier2();
    }

    public int getStoredInt() {
        return DeviceInfo.getStoredInt2();
    }

    public String getAdCountValue() {
        return AdCountProvider.getInstance().getAdCount();
    }

    public String getWifiName() {
        return DeviceInfo.getWifiSsid();
    }

    public int getStoredSetting() {
        return PreferenceStore.getInt(TextDecoder.decode(new byte[]{}, 223), 0);
    }

    public String getStoredString() {
        return DeviceInfo.getStoredString();
    }

    public String getStoredAccount() {
        return DeviceInfo.getStoredAccount();
    }

    public String getLocaleTag() {
        return DeviceInfo.getLocaleTag();
    }

    public String getSavedName() {
        return AppInfo.getInstance().getSavedName();
    }

    public String getDecryptedConfig() {
        return ConfigStore.decryptValue(AltTextDecoder.decode(new byte[]{}, 177));
    }

    public String getStoredPref() {
        return PreferenceStore.getString(TextDecoder.decode(new byte[]{}, 103), "");
    }

    public String getStoredPrefValue() {
        return PreferenceStore.getString(AltTextDecoder.decode(new byte[]{}, 32), "");
    }

    public String getCarrierTypeString() {
        return String.valueOf(DeviceInfo.getCarrierType());
    }

    public String getCountryCode() {
        String stored = PreferenceStore.getString(TextDecoder.decode(new byte[]{}, 242), "");
        return TextUtils.isEmpty(stored) ? Locale.getDefault().getCountry() : stored;
    }

    public String getAppSavedAccount() {
        return AppInfo.getInstance().getAccount(EventContext.getInstance().storeKey);
    }

    public String getReadStoredId() {
        return DeviceInfo.readStoredId();
    }

}
