/*
 * Maps small integer type ids to preference keys produced by codec calls. Ids 12 and 23 hold int
 * counters; ids 19 to 22, 24 and 25 hold byte arrays. The byte arrays are stored as hex text
 * through DeviceInfo's helpers. The getter and the setter for one id each pick their key with
 * their own codec call.
 */
package app.core.sdk.ads.cache.store;

import android.content.Context;

import com.nwerld.DeviceInfo;

import app.sdk.base.common.util.PreferenceStore;
import app.lib.base.text.codec.StringPool;
import app.lib.base.text.codec.StringPool2;

/**
 * Keeps int counters and hex-encoded byte arrays in preferences, under keys chosen by type id.
 */
public final class AdCacheStore {

    public static void init(Context context) {
    }

    /**
     * Any other id, or an exception while reading, leaves the count at 0; the exception is only
     * printed.
     */
    public static int getCount(int timePeriod) {
        String key;
        int count = 0;
        switch (timePeriod) {
            case 12:
                try {
                    key = StringPool2.activityViews(new byte[]{}, 166);
                    count = PreferenceStore.getInt(key, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 23:
                try {
                    key = StringPool.activityViews(new byte[]{}, 88);
                    count = PreferenceStore.getInt(key, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return count;
    }

    /**
     * Ids other than 12 and 23 write nothing, and exceptions here are not caught.
     */
    public static void setCount(int timePeriod, int newCount) {
        String key;
        switch (timePeriod) {
            case 12:
                key = StringPool2.activityViews(new byte[]{}, 212);
                PreferenceStore.putInt(key, newCount);
                break;
            case 23:
                key = StringPool2.activityViews(new byte[]{}, 3);
                PreferenceStore.putInt(key, newCount);
                break;
        }
    }

    /**
     * Unknown ids return an empty array without touching the store; a missing key is read as an
     * empty string before hex decoding.
     */
    public static byte[] getDecoded(int timePeriod) {
        String key;
        switch (timePeriod) {
            case 19:
                key = StringPool2.activityViews(new byte[]{}, 163);
                break;
            case 20:
                key = StringPool2.activityViews(new byte[]{}, 77);
                break;
            case 21:
                key = StringPool2.activityViews(new byte[]{}, 58);
                break;
            case 22:
                key = StringPool2.activityViews(new byte[]{}, 159);
                break;
            case 24:
                key = StringPool.activityViews(new byte[]{}, 125);
                break;
            case 25:
                key = StringPool2.activityViews(new byte[]{}, 25);
                break;
            default:
                return "".getBytes();
        }
        return DeviceInfo.decodeHex(PreferenceStore.getString(key, ""));
    }

    /**
     * Unknown ids return early, so nothing is stored.
     */
    public static void setEncoded(int timePeriod, byte[] bytes) {
        String key;
        switch (timePeriod) {
            case 19:
                key = StringPool.activityViews(new byte[]{}, 138);
                break;
            case 20:
                key = StringPool2.activityViews(new byte[]{}, 85);
                break;
            case 21:
                key = StringPool.activityViews(new byte[]{}, 129);
                break;
            case 22:
                key = StringPool.activityViews(new byte[]{}, 255);
                break;
            case 24:
                key = StringPool2.activityViews(new byte[]{}, 7);
                break;
            case 25:
                key = StringPool.activityViews(new byte[]{}, 45);
                break;
            default:
                return;
        }
        // The bytes are turned into hex text because the value goes through putString.
        PreferenceStore.putString(key, DeviceInfo.toHexString(bytes));
    }
}
