/*
 * Derives, caches and persists a device id as a name-based UUID, with a label kept in the
 * application field beside it. buildDeviceId goes through a fixed chain of device sources and
 * moves on while isUnrecognized still reports false for the current id, then writes the id and
 * label to the MMKV store. updateId and saveId turn a supplied id straight into the UUID, and fall
 * back to buildDeviceId when that id fails the check. getCachedId reads the stored id and, after a
 * 1.5 second grace period, retries through updateId. getStoredId returns an MD5 digest of the
 * label.
 */
package app.core.common.common.device;

import android.os.Build;
import android.text.TextUtils;

import com.nwerld.DeviceInfo;

import java.util.UUID;
import java.util.regex.Pattern;

import app.common.common.base.base.StringDecoder;
import app.common.common.base.base.StringDecoder2;
import app.core.common.base.support.Logger2;
import app.core.common.base.support.Md5Digest;
import app.sdk.base.common.util.PreferenceStore;
import app.core.common.common.base.ActivityStateTracker;

public class DeviceIdManager {

    /**
     * Created by getInstance on its first call and reused after that.
     */
    public static DeviceIdManager instance;

    /**
     * Time of the first empty read in getCachedId; zero means no miss has been seen yet.
     */
    public long firstMissTime;
    /**
     * While this is zero, updateId ignores one empty id and only increments the count.
     */
    public int retryCount;
    /**
     * Label saved next to the id, set by whichever source produced it; getStoredId hashes it.
     */
    public String application;
    public String deviceId;

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    // Tries the device sources in turn until one yields an id that passes the check, then stores it.
    public final void buildDeviceId() {
        // Below Android O the chain starts with the created device id joined to the hardware
        // string; from O on this step is skipped and the serial step further down can run instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String deviceIdHardware = DeviceInfo.getOrCreateDeviceId() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(deviceIdHardware)) {
                application = DeviceInfo.getHardware() + StringDecoder2.decode(new byte[]{}, 152);
                // nameUUIDFromBytes is deterministic, so the same source string always gives the
                // same UUID across runs.
                deviceId = UUID.nameUUIDFromBytes(deviceIdHardware.getBytes()).toString();
            }

            String logMessage = StringDecoder.decode(new byte[]{}, 13) + deviceIdHardware;
            Logger2.log(StringDecoder.decode(new byte[]{}, 115), logMessage);
        }

        // Each later step runs only while the current id is empty or still matches the pattern, so
        // a later source overwrites an earlier rejected result.
        if (!isUnrecognized(deviceId)) {

            String deviceIdentifier = DeviceInfo.getDeviceIdentifier2();

            if (!TextUtils.isEmpty(deviceIdentifier)) {
                application = deviceIdentifier + StringDecoder.decode(new byte[]{}, 79);
                deviceId = UUID.nameUUIDFromBytes(deviceIdentifier.getBytes()).toString();
            }

            String logMessage = StringDecoder2.decode(new byte[]{}, 178) + deviceIdentifier;
            Logger2.log(StringDecoder2.decode(new byte[]{}, 149), logMessage);
        }

        if (!isUnrecognized(deviceId)) {

            String pseudoId = DeviceInfo.getOrCreateId();

            if (!TextUtils.isEmpty(pseudoId)) {
                application = pseudoId + StringDecoder2.decode(new byte[]{}, 230);
                deviceId = UUID.nameUUIDFromBytes(pseudoId.getBytes()).toString();
            }

            String logMessage = StringDecoder.decode(new byte[]{}, 123) + pseudoId;
            Logger2.log(StringDecoder.decode(new byte[]{}, 102), logMessage);
        }

        if (!isUnrecognized(deviceId)) {

            String deviceBrand = DeviceInfo.getBrand();

            if (!TextUtils.isEmpty(deviceBrand)) {
                // The system-property step is taken only for two specific brands, compared in
                // lower case.
                if (deviceBrand.toLowerCase().equals(StringDecoder2.decode(new byte[]{}, 251)) || deviceBrand.toLowerCase().equals(StringDecoder2.decode(new byte[]{}, 84))) {
                    String propertyHardware = DeviceInfo.getSystemProperty("") + DeviceInfo.getHardware();

                    if (!TextUtils.isEmpty(propertyHardware)) {
                        application = DeviceInfo.getHardware() + StringDecoder.decode(new byte[]{}, 73);
                        deviceId = UUID.nameUUIDFromBytes(propertyHardware.getBytes()).toString();
                    }

                    String logMessage = StringDecoder2.decode(new byte[]{}, 146) + propertyHardware;
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 33), logMessage);
                }
            }
        }

        if (!isUnrecognized(deviceId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String serialNumber = DeviceInfo.getSerialNumber();

            // A serial that is empty or equal to one decoded placeholder value skips this step.
            if (!TextUtils.isEmpty(serialNumber) && !serialNumber.equals(StringDecoder2.decode(new byte[]{}, 6))) {
                String serialBuildId = DeviceInfo.getSerialNumber() + DeviceInfo.getBuildId();

                if (!TextUtils.isEmpty(serialBuildId)) {
                    application = DeviceInfo.getBuildId() + StringDecoder2.decode(new byte[]{}, 118);
                    deviceId = UUID.nameUUIDFromBytes(serialBuildId.getBytes()).toString();
                }

                String logMessage = StringDecoder2.decode(new byte[]{}, 139) + serialBuildId;
                Logger2.log(StringDecoder.decode(new byte[]{}, 200), logMessage);
            }
        }

        // Last device source; if the id is still rejected after it, the constant fallback below is
        // used.
        if (!isUnrecognized(deviceId)) {
            String bootTimeHardware = DeviceInfo.getBootTimeMillis() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(bootTimeHardware)) {
                application = DeviceInfo.getHardware() + StringDecoder2.decode(new byte[]{}, 115);
                deviceId = UUID.nameUUIDFromBytes(bootTimeHardware.getBytes()).toString();
            }
            String logMessage = StringDecoder2.decode(new byte[]{}, 122) + bootTimeHardware;
            Logger2.log(StringDecoder2.decode(new byte[]{}, 18), logMessage);
        }

        if (!isUnrecognized(deviceId)) {

            Logger2.log(StringDecoder2.decode(new byte[]{}, 44), StringDecoder2.decode(new byte[]{}, 221));
            deviceId = StringDecoder.decode(new byte[]{}, 71);
        }

        // Writes the id and label unless the id equals one decoded value, so that value never
        // reaches the store.
        if (!deviceId.equals(StringDecoder.decode(new byte[]{}, 231))) {
            PreferenceStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 55), deviceId);
            PreferenceStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 185), application);
        }
    }

    // True when the id is non-empty and does not match the decoded pattern.
    public boolean isUnrecognized(String checkDeviceId) {

        if (TextUtils.isEmpty(checkDeviceId)) {
            return false;
        }

        return !Pattern.compile(StringDecoder.decode(new byte[]{}, 59)).matcher(checkDeviceId).matches();
    }

    public String getStoredId() {
        // The assignment inside the condition caches the stored label in the field, so later calls
        // skip the store; if both are empty a decoded default is used.
        if (TextUtils.isEmpty(application) && TextUtils.isEmpty(application = PreferenceStore.getMMKV().getString(StringDecoder.decode(new byte[]{}, 115), ""))) {
            application = StringDecoder2.decode(new byte[]{}, 225);
        }

        // The caller gets the MD5 digest of the label bytes, not the device id itself.
        String digest = Md5Digest.digest(application.getBytes());

        String logMessage = StringDecoder.decode(new byte[]{}, 225) + digest;
        Logger2.log(StringDecoder.decode(new byte[]{}, 87), logMessage);
        return digest;
    }

    public String getCachedId() {

        // Re-reads the store on every call and replaces any id held in the field.
        deviceId = PreferenceStore.getString(StringDecoder2.decode(new byte[]{}, 176), "");

        // Retries happen only while the store is empty and the activity tracker reports ready.
        if (TextUtils.isEmpty(deviceId) && ActivityStateTracker.getInstance().isReady()) {

            long currentTime = System.currentTimeMillis();

            // First miss only records the time; later misses after 1.5 s retry with the stored id.
            if (firstMissTime == 0) {
                firstMissTime = currentTime;
            } else if (currentTime - firstMissTime > 1500) {
                // firstMissTime is never reset, so after the first 1.5 s every empty read retries.
                // For example, with a first miss at 10000 ms, a call at 11000 does nothing and a
                // call at 11600 retries. Raising retryCount first stops updateId from dropping an
                // empty id.
                retryCount++;
                updateId(DeviceInfo.readStoredId(), true);
            }
        }

        return deviceId;
    }

    public void saveId(String id) {
        // Passes false, so a rejected id is rebuilt from device sources only when an activity is
        // current.
        updateId(id, false);
    }

    public void updateId(String id, boolean isStoredId) {

        // An id already in the store that passes the check wins, and the supplied id is ignored.
        deviceId = PreferenceStore.getString(StringDecoder2.decode(new byte[]{}, 168), "");

        if (isUnrecognized(deviceId)) {
            return;
        }

        // The first empty id seen while retryCount is zero is dropped once; a later empty id goes
        // on to the rebuild branch.
        if (retryCount <= 0 && TextUtils.isEmpty(id)) {
            retryCount++;
            return;
        }

        Logger2.log(StringDecoder.decode(new byte[]{}, 112), StringDecoder2.decode(new byte[]{}, 59) + id);

        // An empty id, or one matching the pattern, is not used. The id is rebuilt from device
        // sources only when there is a current activity or on the stored-id retry path; otherwise
        // deviceId keeps the value read from the store.
        if (!isUnrecognized(id)) {
            if (ActivityStateTracker.getInstance().getCurrent() != null || isStoredId) {
                buildDeviceId();
            }
            return;
        }

        application = StringDecoder.decode(new byte[]{}, 131);
        // Otherwise the supplied id is turned into a name-based UUID and saved with a fixed label,
        // without going through buildDeviceId.
        deviceId = UUID.nameUUIDFromBytes(id.getBytes()).toString();

        PreferenceStore.getMMKV().putString(StringDecoder2.decode(new byte[]{}, 136), deviceId);
        PreferenceStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 141), application);
    }
}
