/*
 * Gathers device identifiers and hardware facts for the running app: IMEIs, MEID, serial,
 * subscriber IDs, OAID, GAID, a device-type label, screen size and external storage size. Most
 * identifier getters compute a value on first request, keep it in a static field once it is
 * non-empty, and return an empty string when nothing valid is found. IMEI lookups all go through
 * getImeiListWithFallback, which tries a reflected service method first and then per-slot
 * TelephonyManager calls, and stores the sorted first and second entries for the hashing getters.
 * The static initializer resolves reflection handles once; a failed lookup leaves a handle null,
 * and the path that needs it is skipped later. GAIDClient binds a remote service and speaks a
 * hand-written Binder protocol, while RomInfo reads an OAID from settings, properties or files and
 * compares one package's signature.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.xiaomi.onetrack.security.DigestUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import protect.runtime.runtime.strings.strings.StringDecoder;
import protect.runtime.runtime.strings.strings.StringDecoder2;

public class DeviceUtil {

    private static final String NULL_PLACEHOLDER_A = null;
    private static final String NULL_PLACEHOLDER_B = null;

    /**
     * Exact length isValidImei requires; MEID_LENGTH is the exact length isValidMeid requires.
     */
    private static final int IMEI_LENGTH = 15;
    private static final int MEID_LENGTH = 14;
    /**
     * Inclusive bounds checked by isValidSubscriberId: a 6-character or 15-character value passes
     * the length test, while 5 or 16 characters fail.
     */
    public static final int SUBSCRIBER_ID_MIN_LENGTH = 6;
    public static final int SUBSCRIBER_ID_MAX_LENGTH = 15;
    /**
     * Each cache below is written only with a non-empty result, so a lookup that finds nothing is
     * repeated on every later call instead of being remembered.
     */
    private static String cachedProviderType = null;
    private static String cachedGaid = null;
    private static String cachedOaid = null;
    private static String cachedSerial = null;
    private static String cachedMeid = null;
    private static String cachedDigestSerial = null;
    private static String cachedSecondaryImeiMd5 = null;
    private static String cachedEncodedImeiFallback = null;

    private static String cachedSerialMd5 = null;
    private static String cachedEncodedImei = null;
    private static String cachedEncodedSecondaryImei = null;
    private static String cachedHashedImei = null;
    private static String cachedDigestSecondaryImei = null;
    private static String cachedDigestImei = null;
    private static String cachedHashedImeiFallback = null;
    private static String cachedHashedMeid = null;

    /**
     * Written only by getImeiListWithFallback after sorting: primaryImei gets the smallest entry,
     * and secondaryImei gets the second only when at least two entries exist.
     */
    private static volatile String primaryImei = null;
    private static volatile String secondaryImei = null;
    /**
     * Object returned by a reflected static no-argument method; it is the receiver for
     * imeiListMethod, meidListMethod and slotSubscriberIdMethod.
     */
    private static Object serviceInstance = null;
    private static Method imeiListMethod = null;
    private static Method meidListMethod = null;
    private static Method slotSubscriberIdMethod = null;
    private static Method slotImeiMethod = null;
    /**
     * Once imeiQueried is true, getImeiListWithFallback returns queriedImeiList as stored, even
     * when that is null or empty, and never queries the device again.
     */
    private static volatile boolean imeiQueried = false;
    private static volatile List<String> queriedImeiList = null;
    /**
     * Static method taking one String, used by readSystemProperty; while it is null, every
     * property read returns Java null.
     */
    private static Method getSystemPropertyMethod = null;
    private static String cachedDeviceType = null;
    /**
     * Null means the signature check has not run yet; isSignatureValidCached fills it on first
     * use.
     */
    private static Boolean cachedSignatureMatch = null;

    // 设备信息
    static {
        // Resolves the property-reading method; on failure the error is logged and
        // getSystemPropertyMethod stays null.
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, 135));
            getSystemPropertyMethod = clazz.getMethod(StringDecoder.decode(new byte[]{}, 106), String.class);
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 102) + e.getMessage());
        }

        // The lookups in this block run in sequence, so one failure skips every lookup after it.
        // For example, if the MEID method is missing, slotSubscriberIdMethod is never resolved,
        // even when serviceInstance was already obtained.
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, 14));
            serviceInstance = clazz.getMethod(StringDecoder2.decode(new byte[]{}, 210)).invoke(null);
            imeiListMethod = clazz.getMethod(StringDecoder2.decode(new byte[]{0x50, 0x6c, 0x73, 0x76, 0x5a, 0x67, 0x74, 0x75, 0x42, 0x30, 0x73, 0x69, 0x55, 0x53, 0x55, 0x3d, 0x0a}, 89));
            meidListMethod = clazz.getMethod(StringDecoder2.decode(new byte[]{0x32, 0x37, 0x37, 0x4b, 0x68, 0x2b, 0x4b, 0x4c, 0x37, 0x36, 0x50, 0x4b, 0x75, 0x63, 0x30, 0x3d, 0x0a}, 188));
            slotSubscriberIdMethod = clazz.getMethod(StringDecoder2.decode(new byte[]{}, 219), int.class);
        } catch (Throwable e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 192) + e.getMessage());
        }
        // The per-slot IMEI method is looked up only on API 21 and above, which matches the only
        // call path that uses it in getImeiListWithFallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, 88));
                slotImeiMethod = clazz.getMethod(StringDecoder.decode(new byte[]{}, 135), int.class);
            } catch (Throwable e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 59) + e.getMessage());
            }

        }

    }

    private static final String DEFAULT_VALUE = StringDecoder2.decode(new byte[]{}, 142);

    /**
     * Returns the cached MEID, otherwise calls getMeidList only for its side effect of setting
     * cachedMeid and ignores the list it returns. Gives an empty string without phone-state
     * permission or when no valid MEID exists.
     */
    private static String getMeid(Context context) {
        if (!TextUtils.isEmpty(cachedMeid)) {
            return cachedMeid;
        } else {
            getMeidList(context);
        }
        if (!TextUtils.isEmpty(cachedMeid)) {
            return cachedMeid;
        }
        return "";
    }


    /**
     * 获得IMEI列表(双卡兼容)
     *
     * @param context Context
     * @return List of IMEI
     */
    private static List<String> getImeiListBySlot(Context context) {
        // Returns null when slotImeiMethod is missing or any call throws; otherwise returns a list
        // of zero to two valid IMEIs. Slot 1 is read only on a dual-SIM device, and an invalid
        // slot is dropped rather than padded, so an invalid slot 0 with a valid slot 1 gives a
        // one-element list.
        List<String> deviceIdList = null;
        if (slotImeiMethod != null) {
            try {
                deviceIdList = new ArrayList<>();
                // The service name comes from StringDecoder; a failed cast to TelephonyManager is
                // caught below like any other exception.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 54));
                String deviceId = (String) slotImeiMethod.invoke(telephonyManager, 0);
                if (isValidImei(deviceId)) {
                    deviceIdList.add(deviceId);
                }
                if (isDualSimDevice()) {
                    String gsmDeviceId = (String) slotImeiMethod.invoke(telephonyManager, 1);
                    if (isValidImei(gsmDeviceId)) {
                        deviceIdList.add(gsmDeviceId);
                    }
                }

            } catch (Exception e) {
                Logger2.warn(StringDecoder2.decode(new byte[]{}, 67), StringDecoder2.decode(new byte[]{}, 0) + e.getMessage());
                // Any failure discards what was already collected, so a valid slot 0 followed by
                // an exception on slot 1 yields null, not a one-element list.
                deviceIdList = null;
            }
        }
        return deviceIdList;
    }

    /**
     * 获得IMEI列表(双卡兼容)
     *
     * @param context Context
     * @return List of IMEI
     */
    @SuppressLint("MissingPermission")
    private static List<String> getImeiListFallback(Context context) {
        // Path used below API 21: static factory methods on a reflected class return
        // TelephonyManager instances. Single-SIM devices use a no-argument factory; dual-SIM
        // devices use int-argument factories for slots 0 and 1. Any Throwable returns null.
        List<String> deviceIdList = null;
        String deviceId;
        String gsmDeviceId;
        try {
            deviceIdList = new ArrayList<>();
            Class<?> clazz = Class.forName(StringDecoder2.decode(new byte[]{}, 219));
            if (!isDualSimDevice()) {
                Method getDefaultMethod = clazz.getMethod(StringDecoder.decode(new byte[]{}, 248));
                deviceId = ((TelephonyManager) getDefaultMethod.invoke(null)).getDeviceId();
                if (isValidImei(deviceId)) {
                    deviceIdList.add(deviceId);
                }
            } else {
                Method getDefaultMethod = clazz.getMethod(StringDecoder2.decode(new byte[]{}, 216), int.class);
                deviceId = ((TelephonyManager) getDefaultMethod.invoke(null, 0)).getDeviceId();
                // Both slot IDs are fetched before either is validated, so an exception while
                // reading slot 1 also loses slot 0's value.
                gsmDeviceId = ((TelephonyManager) clazz.getMethod(StringDecoder2.decode(new byte[]{}, 185), int.class)
                        .invoke(null, 1)).getDeviceId();
                if (isValidImei(deviceId)) {
                    deviceIdList.add(deviceId);
                }
                if (isValidImei(gsmDeviceId)) {
                    deviceIdList.add(gsmDeviceId);
                }
            }

        } catch (Throwable e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 254) + e.getMessage());
            deviceIdList = null;
        }
        return deviceIdList;
    }

    @SuppressLint("MissingPermission")
    private static List<String> getMeidList(Context context) {
        List<String> imeiList = null;
        if (PermissionUtil.hasPhoneStatePermission(context)) {
            if (meidListMethod != null) {
                try {
                    imeiList = (List<String>) meidListMethod.invoke(serviceInstance);
                    // One bad entry rejects the whole service list. For example, a list whose
                    // second entry has only 13 characters fails hasInvalidMeid, and control falls
                    // through to the TelephonyManager lookup.
                    if (imeiList != null && imeiList.size() > 0 && !hasInvalidMeid(imeiList)) {
                        // Sorting in string order makes cachedMeid the lexicographically smallest
                        // MEID, so the chosen value does not depend on the order the service
                        // reports.
                        Collections.sort(imeiList);
                        cachedMeid = imeiList.get(0);
                        return imeiList;
                    }
                } catch (Exception e) {
                    Logger2.warn(StringDecoder2.decode(new byte[]{}, 217), StringDecoder2.decode(new byte[]{}, 168) + e.getMessage());
                }

            }
            try {
                Class<?> telephonyManagerClass = Class.forName(StringDecoder2.decode(new byte[]{}, 10));
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 146));
                // MEID is 14 digits
                String meid = null;
                if (telephonyManagerClass != null) {
                    // API 26 and above, and older releases, reach the MEID through differently
                    // named getters, both resolved by name through reflection.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Android O
                        Method method = telephonyManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 61));
                        if (method != null) {
                            meid = (String) method.invoke(telephonyManager);
                        }
                    } else {
                        Method method = telephonyManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 251));
                        if (method != null) {
                            meid = (String) method.invoke(telephonyManager);
                        }
                    }
                }

                // Only a value of exactly 14 characters that passes the pattern test is accepted;
                // anything else falls through to the null return.
                if (isValidMeid(meid)) {
                    imeiList = new ArrayList<>();
                    imeiList.add(meid);
                    cachedMeid = meid;
                    return imeiList;
                }
            } catch (Throwable e) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, 132), StringDecoder2.decode(new byte[]{}, 2) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * 是否为平板设备
     *
     * @param context Context
     * @return true for Pad
     */
    private static boolean isLargeScreen(Context context) {
        // Masks the size bits of screenLayout and accepts LARGE or any larger size class. For
        // example, an XLARGE layout has size value 4, which is at least LARGE's 3, so it passes.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 是否为平板设备
     *
     * @param context Context
     * @return 平板设备返回 true，否则返回 false
     */
    private static boolean isPadDevice(Context context) {
        // A signature match reports a pad without checking the screen; RomInfo keeps the signature
        // it read, so repeated calls do not query the package manager again.
        if (RomInfo.isSignatureMatch(context)) {
            return true;
        }
        return isLargeScreen(context);
    }

    /**
     * 取得系统属性值
     *
     * @param key 属性 key
     * @return 属性 value。
     */
    public static String getSystemProperty(String key) {
        // Public wrapper over readSystemProperty, with the same null and "null"-text results.
        return readSystemProperty(key);
    }

    /**
     * 哈希化的IMEI
     *
     * @param context Context
     * @return 哈希化后的IMEI，哈希算法为 MD5
     */
    public static String getHashedImei(Context context) {
        // Same pattern as the other hashed getters: return the cache, otherwise take the primary
        // IMEI, digest it with DigestUtils.primaryDigestHex and cache the result. An empty string
        // is returned, and nothing is cached, when no IMEI is available.
        if (!TextUtils.isEmpty(cachedHashedImei)) {
            return cachedHashedImei;
        } else {
            String imei = getPrimaryImei(context);
            if (!TextUtils.isEmpty(imei)) {
                cachedHashedImei = DigestUtils.primaryDigestHex(imei);
                return cachedHashedImei;
            }
        }
        return "";
    }

    /**
     * Same flow as getHashedImei, but the digest is DigestUtils.tertiaryDigestHex and the cache is
     * separate, so each digest of the same IMEI is computed once.
     */
    public static String getEncodedImei(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedImei)) {
            return cachedEncodedImei;
        } else {
            String imei = getPrimaryImei(context);
            if (!TextUtils.isEmpty(imei)) {
                cachedEncodedImei = DigestUtils.tertiaryDigestHex(imei);
                return cachedEncodedImei;
            }
        }
        return "";
    }


    /**
     * 哈希化的IMEI
     *
     * @param context Context
     * @return 哈希化后的IMEI，哈希算法为 SHA1
     */
    public static String getDigestImei(Context context) {
        // Uses DigestUtils.secondaryDigestHex on the primary IMEI, with its own cache field.
        if (!TextUtils.isEmpty(cachedDigestImei)) {
            return cachedDigestImei;
        } else {
            String imei = getPrimaryImei(context);
            if (!TextUtils.isEmpty(imei)) {
                cachedDigestImei = DigestUtils.secondaryDigestHex(imei);
                return cachedDigestImei;
            }
        }
        return "";
    }

    /**
     * secondaryImei is set only when the IMEI list has at least two valid entries. On a
     * single-IMEI device this returns an empty string, and because the list query is memoized,
     * later calls do not look again.
     */
    public static String getSecondaryImei(Context context) {
        if (!TextUtils.isEmpty(secondaryImei)) {
            return secondaryImei;
        } else {
            getImeiListWithFallback(context);
            if (!TextUtils.isEmpty(secondaryImei)) {
                return secondaryImei;
            }
        }
        return "";
    }

    /**
     * Digests the second IMEI with primaryDigestHex; an empty string when the device reported
     * fewer than two valid IMEIs.
     */
    public static String getHashedSecondaryImei(Context context) {
        if (!TextUtils.isEmpty(cachedSecondaryImeiMd5)) {
            return cachedSecondaryImeiMd5;
        } else {
            String imei = getSecondaryImei(context);
            if (!TextUtils.isEmpty(imei)) {
                cachedSecondaryImeiMd5 = DigestUtils.primaryDigestHex(imei);
                return cachedSecondaryImeiMd5;
            }
        }
        return "";
    }


    /**
     * Digests the second IMEI with tertiaryDigestHex, with its own cache.
     */
    public static String getEncodedSecondaryImei(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedSecondaryImei)) {
            return cachedEncodedSecondaryImei;
        } else {
            String imei = getSecondaryImei(context);
            if (!TextUtils.isEmpty(imei)) {
                cachedEncodedSecondaryImei = DigestUtils.tertiaryDigestHex(imei);
                return cachedEncodedSecondaryImei;
            }
        }
        return "";
    }


    /**
     * 哈希化的IMEI
     *
     * @param context Context
     * @return 哈希化后的IMEI，哈希算法为 SHA1
     */
    public static String getDigestSecondaryImei(Context context) {
        // Digests the second IMEI with secondaryDigestHex, with its own cache.
        if (!TextUtils.isEmpty(cachedDigestSecondaryImei)) {
            return cachedDigestSecondaryImei;
        } else {
            String imei = getSecondaryImei(context);
            if (!TextUtils.isEmpty(imei)) {
                cachedDigestSecondaryImei = DigestUtils.secondaryDigestHex(imei);
                return cachedDigestSecondaryImei;
            }
        }
        return "";
    }

    /**
     * 哈希化的IMEI
     *
     * @param context Context
     * @return 哈希化后的IMEI，哈希算法为 MD5
     */
    public static String getHashedImeiFallback(Context context) {
        // Digests the value from getMeid, not an IMEI, with primaryDigestHex, so the result
        // depends on the MEID lookup and its phone-state permission check.
        if (!TextUtils.isEmpty(cachedHashedImeiFallback)) {
            return cachedHashedImeiFallback;
        } else {
            String imei = getMeid(context);
            if (!TextUtils.isEmpty(imei)) {
                cachedHashedImeiFallback = DigestUtils.primaryDigestHex(imei);
                return cachedHashedImeiFallback;
            }
        }
        return "";
    }


    /**
     * Digests the MEID from getMeid with tertiaryDigestHex, with its own cache.
     */
    public static String getEncodedImeiFallback(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedImeiFallback)) {
            return cachedEncodedImeiFallback;
        } else {
            String imei = getMeid(context);
            if (!TextUtils.isEmpty(imei)) {
                cachedEncodedImeiFallback = DigestUtils.tertiaryDigestHex(imei);
                return cachedEncodedImeiFallback;
            }
        }
        return "";
    }


    /**
     * 取得OAID
     *
     * @param context Context
     * @return OAID
     */
    public static String getOaid(Context context) {
        // The value comes from RomInfo.getOaidFromSettings; only a non-empty result is cached, so
        // a device with no OAID repeats the settings, property and file lookups on every call.
        if (!TextUtils.isEmpty(cachedOaid)) {
            return cachedOaid;
        } else {
            String oaid = RomInfo.getOaidFromSettings(context);
            if (!TextUtils.isEmpty(oaid)) {
                cachedOaid = oaid;
                return cachedOaid;
            }
        }
        return "";
    }

    /**
     * 取得序列号
     *
     * @param context Context
     * @return 序列号
     */
    public static String getSerial(Context context) {
        // getSerialNumber also writes cachedSerial itself when it finds a usable value, so the
        // assignment here only repeats that write.
        if (!TextUtils.isEmpty(cachedSerial)) {
            return cachedSerial;
        } else {
            String serial = getSerialNumber(context);
            if (!TextUtils.isEmpty(serial)) {
                cachedSerial = serial;
                return cachedSerial;
            }
        }
        return "";
    }

    /**
     * 哈希化的序列号
     *
     * @param context Context
     * @return 哈希化后的序列号，哈希算法为 MD5
     */
    public static String getEncodedSerial(Context context) {
        // Digests the serial with primaryDigestHex; an empty string when no serial could be read.
        if (!TextUtils.isEmpty(cachedSerialMd5)) {
            return cachedSerialMd5;
        } else {
            String serial = getSerial(context);
            if (!TextUtils.isEmpty(serial)) {
                cachedSerialMd5 = DigestUtils.primaryDigestHex(serial);
                return cachedSerialMd5;
            }
        }
        return "";
    }

    /**
     * 哈希化的序列号
     *
     * @param context Context
     * @return 哈希化后的序列号
     */
    public static String getDigestSerial(Context context) {
        // Digests the serial with tertiaryDigestHex, with its own cache.
        if (!TextUtils.isEmpty(cachedDigestSerial)) {
            return cachedDigestSerial;
        } else {
            String serial = getSerial(context);
            if (!TextUtils.isEmpty(serial)) {
                cachedDigestSerial = DigestUtils.tertiaryDigestHex(serial);
                return cachedDigestSerial;
            }
        }
        return "";
    }

    /**
     * 取得 ContentProvider 返回的类型
     *
     * @param context Context
     * @return 类型名称
     */
    public static String getProviderDeviceType(Context context) {
        // Tries two sources. The first is ContentResolver.getType on a fixed URI; if that is
        // empty, a static method taking a ContentResolver on a reflected class is called. Only a
        // non-empty String result is accepted and cached. Any failure is logged, and the method
        // returns an empty string.
        if (!TextUtils.isEmpty(cachedProviderType)) {
            return cachedProviderType;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 124));
            String type = resolver.getType(uri);
            if (!TextUtils.isEmpty(type)) {
                cachedProviderType = type;
                return cachedProviderType;
            }
            // getDeclaredMethod finds only methods declared directly on that class, not inherited
            // ones.
            Class<?> clazz = Class.forName(StringDecoder2.decode(new byte[]{}, 94));
            Method method = clazz.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 213), ContentResolver.class);
            Object obj = method.invoke(null, context.getContentResolver());
            if (obj instanceof String && !TextUtils.isEmpty((String) obj)) {
                cachedProviderType = (String) obj;
                return cachedProviderType;
            }
        } catch (Throwable e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 190) + e.getMessage());
        }
        return "";
    }

    /**
     * 取得 GAID
     *
     * @param context Context
     * @return GAID
     */
    public static String getGaid(Context context) {
        // Checks the limit-ad-tracking flag before fetching the ID. When tracking is limited, an
        // empty string is returned and nothing is cached, so each uncached call binds the remote
        // service once or twice and can block up to 30 seconds per bind; clearGaidCache forces a
        // new fetch.
        if (!TextUtils.isEmpty(cachedGaid)) {
            return cachedGaid;
        } else {
            if (GAIDClient.isLimitAdTracking(context)) {
                return "";
            }
            String gaid = GAIDClient.getAdvertisingId(context);
            if (!TextUtils.isEmpty(gaid)) {
                cachedGaid = gaid;
                return cachedGaid;
            }
        }
        return "";
    }

    /**
     * 以数组形式取得Encode之后的IMEI
     *
     * @param context Context
     * @return Encode之后的 IMEI 的数组，哈希算法为 MD5
     */
    public static List<String> getEncodedImeiList(Context context) {
        // Digests every IMEI with primaryDigestHex and returns a new list that is never null; it
        // is empty without permission or when no IMEI was found. Entries reaching here have all
        // passed isValidImei, so none is empty, and the insert index i always equals the list's
        // current size.
        List<String> imeiList = getImeiListWithFallback(context);
        List<String> hashedList = new ArrayList<>();
        if (imeiList != null && !imeiList.isEmpty()) {
            for (int i = 0; i < imeiList.size(); i++) {
                if (!TextUtils.isEmpty(imeiList.get(i))) {
                    hashedList.add(i, DigestUtils.primaryDigestHex(imeiList.get(i)));
                }

            }
        }
        return hashedList;
    }

    /**
     * 以数组形式取得IMEI列表
     *
     * @param context Context
     * @return IMEI 列表
     */
    @SuppressLint("MissingPermission")
    public static List<String> getImeiListWithFallback(Context context) {
        // Order matters. The permission check comes first and is not memoized, so a call made
        // before the permission is granted does not block later queries. Next comes the reflected
        // service list, which is skipped on legacy devices. If that gives nothing, the per-slot
        // method is used on API 21 and above, and the factory path below it. The outcome of the
        // first permitted call, including null, is stored and returned from then on.
        List<String> imeiList = null;
        if (!PermissionUtil.hasPhoneStatePermission(context)) {
            return imeiList;
        }
        if (imeiQueried) {
            // Not first time to query the imei: the list found the first time
            return queriedImeiList;
        }
        imeiList = getImeiListFromService();
        if (imeiList == null || imeiList.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imeiList = getImeiListBySlot(context);
            } else {
                imeiList = getImeiListFallback(context);
            }
        }

        if (imeiList != null && !imeiList.isEmpty()) {
            // Sorting in place makes the primary and secondary choice independent of slot order.
            // For example, [869000000000002, 869000000000001] becomes primary 869000000000001 and
            // secondary 869000000000002.
            Collections.sort(imeiList);
            primaryImei = imeiList.get(0);
            if(imeiList.size() >= 2) {
                secondaryImei = imeiList.get(1);
            }
        }
        // The list is published before the flag, and both fields are volatile, so a thread that
        // sees imeiQueried as true also sees the stored list. Two threads making the first call at
        // the same time can both run the query, and the later write wins.
        queriedImeiList = imeiList;
        imeiQueried = true;
        return imeiList;
    }


    /**
     * 以Json web数组取得IMEI列表
     *
     * @param context Context
     * @return 哈希化后的 IMEI 列表的Json web数组
     */
    public static String getImeiListJson(Context context) {
        // Reads the MEID list, not the IMEI list, sorts it with StringComparator, and replaces
        // each entry in place with DigestUtils.hashString. The result is the list's toString form,
        // which for standard lists is bracketed and comma-separated. Returns an empty string when
        // no MEID list is available or any step throws.
        try {
            List<String> imeiList = getMeidList(context);
            if (imeiList != null) {
                Collections.sort(imeiList, new StringComparator());
                for (int i = 0; i < imeiList.size(); i++) {
                    imeiList.set(i, DigestUtils.hashString(imeiList.get(i)));
                }
                return imeiList.toString();
            }
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 205), e);
        }
        return "";
    }


    /**
     * 以数组形式取得 Subscriber ID 列表
     *
     * @param context Context
     * @return Subscriber ID 列表
     */
    @SuppressLint("MissingPermission")
    public static List<String> getSubscriberIdList(Context context) {
        // Returns null without subscriber permission or on any failure. On a dual-SIM device the
        // list always has two entries, with an empty string for an invalid slot, so index 0 and
        // index 1 keep their slot meaning. A single-SIM device yields zero or one entry.
        List<String> subscriberIdList = null;
        if (!PermissionUtil.hasSubscriberPermission(context)) {
            return subscriberIdList;
        }
        try {
            subscriberIdList = new ArrayList<>();
            String subscriberId1;
            String subscriberId2;
            if (isDualSimDevice()) {
                Class<?> telephonyManagerClass = Class.forName(StringDecoder.decode(new byte[]{}, 19));
                // API 22 and above maps slots to subscription IDs through SubscriptionManager;
                // older releases use reflected per-slot TelephonyManager factories.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 174));
                    SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 191));

                    Class<?> subscriptionManagerClass = Class.forName(StringDecoder2.decode(new byte[]{}, 22));

                    // Below API 29 the pre-Q helper is used; from API 29 the Q helper is used.
                    // Each index is taken from a separate call to the helper, so every reflective
                    // lookup runs once for each slot.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        subscriberId1 = getSubscriberIdsPreQ(telephonyManagerClass, subscriptionManagerClass, telephonyManager, subscriptionManager)[0];
                        subscriberId2 = getSubscriberIdsPreQ(telephonyManagerClass, subscriptionManagerClass, telephonyManager, subscriptionManager)[1];
                    } else {
                        subscriberId1 = getSubscriberIdsQ(telephonyManagerClass, subscriptionManagerClass, telephonyManager, subscriptionManager)[0];
                        subscriberId2 = getSubscriberIdsQ(telephonyManagerClass, subscriptionManagerClass, telephonyManager, subscriptionManager)[1];
                    }
                } else {
                    subscriberId1 = ((TelephonyManager) telephonyManagerClass.getMethod(StringDecoder2.decode(new byte[]{}, 28), int.class)
                            .invoke(null, 0)).getSubscriberId();
                    subscriberId2 = ((TelephonyManager) telephonyManagerClass.getMethod(StringDecoder2.decode(new byte[]{}, 175), int.class)
                            .invoke(null, 1)).getSubscriberId();
                }
                // The placeholder keeps the list at two entries; getSubscriberIdJson hashes
                // placeholders the same way as real IDs.
                if (isValidSubscriberId(subscriberId1)) {
                    subscriberIdList.add(subscriberId1);
                } else {
                    subscriberIdList.add("");
                }
                if (isValidSubscriberId(subscriberId2)) {
                    subscriberIdList.add(subscriberId2);
                } else {
                    subscriberIdList.add("");
                }
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 55));
                String subscriberId = telephonyManager.getSubscriberId();
                if (isValidSubscriberId(subscriberId)) {
                    subscriberIdList.add(subscriberId);
                }
            }
        } catch (SecurityException e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 141));
            subscriberIdList = null;
        } catch (Throwable t) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 86) + t.getMessage());
            subscriberIdList = null;
        }
        return subscriberIdList;
    }

    /**
     * 取得设备序列号
     *
     * @param context Context
     * @return 设备序列号
     */
    @SuppressLint("MissingPermission")
    public static String getSerialNumber(Context context) {
        // On API 26 and above, the serial is read through a reflected no-argument method, and only
        // when subscriber permission is held. Older releases read Build.SERIAL directly. An empty
        // value or one equal to a fixed sentinel string is rejected with an empty return; an
        // accepted value is also written to cachedSerial.
        String serial = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Android O
            if (PermissionUtil.hasSubscriberPermission(context)) {
                try {
                    Class<?> build = Class.forName(StringDecoder.decode(new byte[]{}, 165));
                    Method getSerialMethod = build.getMethod(StringDecoder.decode(new byte[]{}, 172));
                    if (getSerialMethod != null) {
                        serial = (String) getSerialMethod.invoke(null);
                    }
                } catch (Throwable e) {
                    Logger2.warn(StringDecoder.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 186) + e.getMessage());
                }
            }
        } else { // Before Android O
            serial = Build.SERIAL;
        }
        if (!TextUtils.isEmpty(serial) && !StringDecoder.decode(new byte[]{}, 222).equals(serial)) {
            cachedSerial = serial;
            return cachedSerial;
        }
        return "";
    }

    /**
     * 以Json web数组形式取得 Subcriber ID列表
     *
     * @param context context
     * @return 哈希化后的 Subcriber ID列表的Json web数组
     */
    public static String getSubscriberIdJson(Context context) {
        // Replaces each subscriber ID, including empty placeholders, with DigestUtils.hashString
        // and returns the list's toString form. Returns an empty string when the list is null or
        // hashing throws.
        try {
            List<String> subscriberIdList = getSubscriberIdList(context);
            if (subscriberIdList != null) {
                for (int i = 0; i < subscriberIdList.size(); i++) {
                    subscriberIdList.set(i, DigestUtils.hashString(subscriberIdList.get(i)));
                }
                return subscriberIdList.toString();
            }
        } catch (Throwable e) {
            Logger2.error(Logger2.createTag(StringDecoder2.decode(new byte[]{}, 209)), StringDecoder2.decode(new byte[]{}, 9), e);
        }
        return "";
    }

    /**
     * 取得设备类型
     *
     * @param context Context
     * @return 设备类型
     */
    public static String getDeviceType(Context context) {
        // Picks one of three labels in priority order: simulated device, then pad, then a default.
        // Only the first two are cached; the default label is recomputed on every call, so the
        // emulator and pad checks run again each time.
        if (!TextUtils.isEmpty(cachedDeviceType)) {
            return cachedDeviceType;
        }
        if (isSimulatedDevice()) {
            cachedDeviceType = StringDecoder.decode(new byte[]{}, 176);
            return cachedDeviceType;
        }
        if (isPadDevice(context)) {
            cachedDeviceType = StringDecoder2.decode(new byte[]{}, 225);
            return cachedDeviceType;
        }
        return StringDecoder2.decode(new byte[]{}, 90);
    }

    /**
     * Caches the boolean on first call; RomInfo separately keeps the signature it read, so neither
     * layer queries the package manager twice.
     */
    public static boolean isSignatureValidCached(Context context) {
        if (cachedSignatureMatch == null) {
            cachedSignatureMatch = RomInfo.isSignatureMatch(context);
        }
        return cachedSignatureMatch;
    }

    /**
     * Delegates to the OaidManager singleton; unlike getOaid, nothing is cached here.
     */
    public static String getOaidFromProvider(Context context) {
        return OaidManager.getInstance().getOaid(context);
    }

    public static String getScreenSize(Context context) {
        // On API 17 and above, getRealSize includes areas taken by system decorations; older
        // releases fall back to getSize. The format receives height before width, so a 1080 by
        // 2400 portrait display is passed as 2400 then 1080.
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 125));
        Display display = windowManager.getDefaultDisplay();
        Point realSize = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(realSize);
        } else {
            display.getSize(realSize);
        }
        return String.format(StringDecoder.decode(new byte[]{}, 148), realSize.y, realSize.x);
    }

    /**
     * 取得第一个IMEI
     */
    public static String getPrimaryImei(Context context) {
        // Fills primaryImei through getImeiListWithFallback on first use; an empty string when
        // there is no permission or no valid IMEI.
        if (!TextUtils.isEmpty(primaryImei)) {
            return primaryImei;
        }
        getImeiListWithFallback(context);
        if (!TextUtils.isEmpty(primaryImei)) {
            return primaryImei;
        }
        return "";
    }


    /**
     * 读取系统属性值
     *
     * @param key 属性 key
     * @return 属性 value
     */
    private static String readSystemProperty(String key) {
        // Returns Java null when the reflected method is missing or the call throws.
        // String.valueOf(Object) turns a null result from the invoked method into the four-letter
        // text "null", which callers using TextUtils.isEmpty treat as a real value.
        String value = null;
        try {
            if (getSystemPropertyMethod != null) {
                value = String.valueOf(getSystemPropertyMethod.invoke(null, key));
            }
        } catch (Exception e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 181) + e.getMessage());
        }
        return value;
    }

    /**
     * Requires exactly 15 characters and rejects any value that fully matches a fixed pattern,
     * since String.matches tests the whole string. A 14-character value fails before the pattern
     * is consulted.
     */
    private static boolean isValidImei(String imei) {
        if (imei == null || imei.length() != IMEI_LENGTH) {
            return false;
        }
        return !imei.matches(StringDecoder2.decode(new byte[]{}, 213));
    }

    /**
     * Same rule for MEIDs: exactly 14 characters, and the value must not fully match a fixed
     * pattern.
     */
    private static boolean isValidMeid(String meid) {
        if (meid == null || meid.length() != MEID_LENGTH) {
            return false;
        }
        return !meid.matches(StringDecoder.decode(new byte[]{}, 79));
    }

    /**
     * Length must be within 6 to 15 inclusive, and the value must not fully match a fixed pattern.
     */
    private static boolean isValidSubscriberId(String subscriberId) {
        if (subscriberId == null
                || subscriberId.length() < SUBSCRIBER_ID_MIN_LENGTH
                || subscriberId.length() > SUBSCRIBER_ID_MAX_LENGTH) {
            return false;
        }
        return !subscriberId.matches(StringDecoder2.decode(new byte[]{}, 209));
    }

    /**
     * Reads a fixed system property and falls back to Build.MODEL when the property is null or
     * empty.
     */
    public static String getDeviceIdProperty() {
        String deviceId = null;
        try {
            deviceId = readSystemProperty(StringDecoder2.decode(new byte[]{}, 21));
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getModel();
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 19), e);
            return "";
        }
        return deviceId;
    }

    /**
     * Reads a fixed property through SystemPropertyReader with an empty default, then falls back
     * to Build.DEVICE when the result is empty.
     */
    public static String getDeviceName() {
        String deviceName = null;
        try {
            deviceName = SystemPropertyReader.read(StringDecoder.decode(new byte[]{}, 164), "");
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = Build.DEVICE;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 221), StringDecoder2.decode(new byte[]{}, 141), e);
            return "";
        }
        return deviceName;
    }

    /**
     * Reads a fixed property with an empty-string default and no exception handling of its own.
     */
    public static String getSystemPropertyDefault() {
        return SystemPropertyReader.read(StringDecoder2.decode(new byte[]{}, 171), "");
    }

    public static String getSystemPropertyFallback() {
        String property = null;
        try {
            property = SystemPropertyReader.read(StringDecoder2.decode(new byte[]{}, 213), "");
        } catch (Exception e) {
            Logger2.error(Logger2.createTag(StringDecoder.decode(new byte[]{}, 142)), StringDecoder2.decode(new byte[]{}, 81), e);
            return "";
        }
        return property;
    }

    /**
     * Total external storage in binary gigabytes, truncated. For example, 64,000,000,000 bytes
     * divided by 1,073,741,824 is about 59.6, which gives 59.
     */
    public static long getExternalStorageTotalGb() {
        long totalStorage;
        final StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            totalStorage = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
        } else {
            // Casting before multiplying keeps the product in long. For example, 4096-byte blocks
            // times 15,625,000 blocks is 64,000,000,000, which would overflow int.
            totalStorage = (long) statFs.getBlockSize() * statFs.getBlockCount();
        }
        totalStorage /= 1024L * 1024L * 1024L;
        return totalStorage;
    }

    /**
     * Reports capacity as a retail-style decimal gigabyte size from roundToGigabyte, rather than
     * the truncated binary figure from getExternalStorageTotalGb.
     */
    public static String getExternalStorageTotalFormatted() {
        long totalStorage;
        final StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            totalStorage = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
        } else {
            totalStorage = (long) statFs.getBlockSize() * statFs.getBlockCount();
        }
        long targetBytes = roundToGigabyte(totalStorage);
        return String.format(StringDecoder.decode(new byte[]{}, 61), targetBytes);
    }

    /**
     * Available bytes are passed to scaleDownSize, so the caller gets a scaled number without the
     * unit that was reached.
     */
    public static long getExternalStorageAvailable() {
        long blockSize;
        long bytesAvailable;
        final StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            bytesAvailable = statFs.getAvailableBlocksLong() * blockSize;
        } else {
            blockSize = statFs.getBlockSize();
            // blockSize is a long here, so the multiplication is done in long even on the old
            // int-returning API.
            bytesAvailable = blockSize * statFs.getAvailableBlocks();
        }
        return scaleDownSize(bytesAvailable);
    }

    /**
     * 从系统服务取得IMEI列表
     *
     * @return 多个imei号
     */
    private static List<String> getImeiListFromService() {

        // Returns null when the reflected method is missing, the device counts as legacy, the
        // service returns nothing or an empty list, any entry fails isValidImei, or the call
        // throws. Otherwise it returns the service's list unchanged.
        List<String> imeiList = null;
        if (imeiListMethod == null || isLegacyDevice()) {
            return imeiList;
        }
        try {
            imeiList = (List<String>) imeiListMethod.invoke(serviceInstance);
            if (imeiList == null || imeiList.size() <= 0) {
                return null;
            }
            if (hasInvalidImei(imeiList)) {
                return null;
            }
        } catch (Exception e) {
            Logger2.warn(StringDecoder2.decode(new byte[]{}, 60), StringDecoder2.decode(new byte[]{}, 119) + e.getMessage());
        }
        return imeiList;
    }


    /**
     * The device counts as dual-SIM when a fixed system property equals a fixed value, or when
     * Build.DEVICE equals one of seven fixed device names.
     */
    private static boolean isDualSimDevice() {
        if (StringDecoder.decode(new byte[]{}, 129).equals(readSystemProperty(StringDecoder.decode(new byte[]{}, 1)))) {
            return true;
        }
        String device = Build.DEVICE;
        return StringDecoder.decode(new byte[]{}, 244).equals(device)
                || StringDecoder.decode(new byte[]{}, 144).equals(device)
                || StringDecoder2.decode(new byte[]{}, 25).equals(device)
                || StringDecoder2.decode(new byte[]{}, 56).equals(device)
                || StringDecoder.decode(new byte[]{}, 195).equals(device)
                || StringDecoder2.decode(new byte[]{}, 135).equals(device)
                || StringDecoder2.decode(new byte[]{}, 210).equals(device);
    }

    /**
     * Clears only the GAID cache, so the next getGaid binds the remote service again.
     */
    public static void clearGaidCache() {
        cachedGaid = null;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemPropertyName() {
        return readSystemProperty(StringDecoder.decode(new byte[]{}, 40));
    }

    /**
     * The Linux UID of this process, as text.
     */
    public static String getUid() {
        return String.valueOf(android.os.Process.myUid());
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Tries two checks in order and returns the first that succeeds, without combining them. The
     * first reads a static Boolean field of a reflected class. If that throws, including an
     * unboxing failure on a null field, the second calls a static (String, boolean) method with a
     * fixed key and a false default. Returns false if both fail.
     */
    private static boolean isSimulatedDevice() {
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, 95));
            if (clazz != null) {
                return (Boolean) clazz.getField(StringDecoder.decode(new byte[]{}, 20)).get(null);
            }
        } catch (Throwable t) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 25), StringDecoder2.decode(new byte[]{}, 231) + t.getMessage());
        }
        try {
            Class<?> clazz = Class.forName(StringDecoder2.decode(new byte[]{}, 219));
            if (clazz != null) {
                Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, 47), String.class, boolean.class);
                return (Boolean) method.invoke(null, StringDecoder.decode(new byte[]{}, 235), Boolean.FALSE);
            }
        } catch (Throwable t2) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 117) + t2.getMessage());
        }
        return false;
    }

    /**
     * True as soon as one entry fails isValidImei; an empty list yields false.
     */
    private static boolean hasInvalidImei(List<String> imeiList) {
        for (String imei : imeiList) {
            if (!isValidImei(imei)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule applied with isValidMeid.
     */
    private static boolean hasInvalidMeid(List<String> imeiList) {
        for (String imei : imeiList) {
            if (!isValidMeid(imei)) {
                return true;
            }
        }
        return false;
    }

    /**
     * API 21 exactly uses long subscription IDs and a long-argument getter; later releases use
     * int. Slot 0 is resolved first. If its ID is invalid and the service handles exist, both
     * slots are read from the service and returned immediately. An exception anywhere ends the
     * method, leaving later entries null; for example, an empty subscription-ID array for slot 0
     * means slot 1 is never tried.
     */
    private static String[] getSubscriberIdsPreQ(Class<?> telephonyManagerClass, Class<?> subscriptionManagerClass, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] subscriberIdArray = new String[2];
        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                long[] subId0 = (long[]) subscriptionManagerClass.getMethod(StringDecoder2.decode(new byte[]{}, 36), int.class).invoke(subscriptionManager, 0);
                subscriberIdArray[0] = (String) telephonyManagerClass.getMethod(StringDecoder2.decode(new byte[]{}, 178), long.class).invoke(telephonyManager, subId0[0]);
            } else {

                int[] subId0 = (int[]) subscriptionManagerClass.getMethod(StringDecoder2.decode(new byte[]{}, 107), int.class).invoke(subscriptionManager, 0);
                subscriberIdArray[0] = (String) telephonyManagerClass.getMethod(StringDecoder2.decode(new byte[]{}, 114), int.class).invoke(telephonyManager, subId0[0]);
            }
            // 卡1取值无效时，改由系统服务按卡槽读取两张卡
            if (!isValidSubscriberId(subscriberIdArray[0]) && slotSubscriberIdMethod != null && serviceInstance != null) {
                subscriberIdArray[0] = (String) slotSubscriberIdMethod.invoke(serviceInstance, 0);
                subscriberIdArray[1] = (String) slotSubscriberIdMethod.invoke(serviceInstance, 1);
                return subscriberIdArray;
            }

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                long[] subId1 = (long[]) subscriptionManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 204), int.class).invoke(subscriptionManager, 1);
                subscriberIdArray[1] = (String) telephonyManagerClass.getMethod(StringDecoder2.decode(new byte[]{}, 228), long.class).invoke(telephonyManager, subId1[0]);
            } else {
                int[] subId1 = (int[]) subscriptionManagerClass.getMethod(StringDecoder2.decode(new byte[]{}, 170), int.class).invoke(subscriptionManager, 1);
                subscriberIdArray[1] = (String) telephonyManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 7), int.class).invoke(telephonyManager, subId1[0]);
            }
        } catch (Exception e) {
            Logger2.warn(StringDecoder2.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 254) + e);
        }
        return subscriberIdArray;
    }

    /**
     * Each slot is resolved in its own try block, so a failure on slot 0 still lets slot 1 be
     * read. A null subscription-ID array leaves that slot null. An empty array throws on index 0
     * and is logged.
     */
    private static String[] getSubscriberIdsQ(Class<?> telephonyManagerClass, Class<?> subscriptionManagerClass, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] subscriberIdArray = new String[2];
        try {
            int[] subId0 = (int[]) subscriptionManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 28), int.class).invoke(subscriptionManager, 0);
            if (subId0 != null) {
                subscriberIdArray[0] = (String) telephonyManagerClass.getMethod(StringDecoder2.decode(new byte[]{}, 161), int.class).invoke(telephonyManager, subId0[0]);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 241) + e);
        }
        try {
            int[] subId1 = (int[]) subscriptionManagerClass.getMethod(StringDecoder2.decode(new byte[]{}, 26), int.class).invoke(subscriptionManager, 1);
            if (subId1 != null) {
                subscriberIdArray[1] = (String) telephonyManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 93), int.class).invoke(telephonyManager, subId1[0]);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 135) + e);
        }
        return subscriberIdArray;
    }

    /**
     * Always false on API 21 and above. Below that, a match on one of several fixed device names,
     * a fixed property value or a fixed model counts as legacy. Because && binds tighter than ||,
     * the third device name counts only when a second property also matches.
     */
    private static boolean isLegacyDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        String deviceName = Build.DEVICE;
        String propertyValue = readSystemProperty(StringDecoder.decode(new byte[]{}, 101));
        return StringDecoder2.decode(new byte[]{}, 209).equals(deviceName)
                || StringDecoder.decode(new byte[]{}, 233).equals(deviceName)
                || StringDecoder.decode(new byte[]{}, 88).equals(deviceName)
                && StringDecoder2.decode(new byte[]{}, 185).equals(readSystemProperty(StringDecoder.decode(new byte[]{}, 22)))
                || StringDecoder2.decode(new byte[]{}, 149).equals(propertyValue)
                || StringDecoder2.decode(new byte[]{}, 19).equals(propertyValue)
                || StringDecoder2.decode(new byte[]{}, 87).equals(propertyValue)
                || StringDecoder2.decode(new byte[]{}, 126).equals(propertyValue)
                || StringDecoder2.decode(new byte[]{}, 116).equals(Build.MODEL);
    }

    /**
     * 取得系统属性值
     *
     * @return 属性值
     */
    public static String getOsVersion() {
        return readSystemProperty(StringDecoder2.decode(new byte[]{}, 47));
    }

    // 按十进制容量档位向上取整，结果以 GB 为单位
    private static long roundToGigabyte(long size) {
        // From 8e9 bytes upward, the whole-gigabyte count is raised to the next power of two;
        // below that, it is increased by one. For example, 100e9 bytes gives 100, log2 of about
        // 6.64 rounds up to 7, and the result is 128. A size of 3.5e9 gives 3 + 1 = 4.
        long rounded = (size >= 8000000000L ? (long) Math.pow(2.0, Math.ceil(Math.log(size / 1000000000L) / Math.log(2.0)))
                : size / 1000000000L + 1L) * 1000000000L;
        // Integer division can leave the candidate below the true size. For example, 64.5e9 bytes
        // gives 64, and 2^6 times 1e9 equals 64e9, which is smaller. roundUpToStorageSize then
        // returns 128e9, so the result is 128.
        return (rounded < size ? roundUpToStorageSize(size) : rounded) / 1000000000L;
    }

    // 最多连续除以三次 1000，直到不超过 900
    public static long scaleDownSize(long size) {
        // Truncates toward zero. For example, 52,000,000,000 becomes 52,000,000, then 52,000, then
        // 52; 950 becomes 0.95, which returns 0. Working in float loses precision beyond about
        // seven significant digits.
        float value = size;
        if (value > 900.0) {
            value /= 1000.0F;
        }
        if (value > 900.0) {
            value /= 1000.0F;
        }
        return (long) (value > 900.0 ? value / 1000.0F : value);
    }

    // 取不小于 size 的最小值：2 的幂(1~512) 乘以 1000 的幂
    private static long roundUpToStorageSize(long size) {
        // Candidates rise as 1, 2, 4 up to 512, then 1000, 2000 up to 512000, then the same
        // factors times 1e6 and 1e9. For example, 64.5e9 is first reached by 128 times 1e9. Any
        // size of 1 or less returns 1.
        long factor = 1L;
        long unit = 1L;
        while (true) {
            long candidate = factor * unit;
            if (candidate >= size) {
                return candidate;
            }
            factor <<= 1;
            if (factor > 512L) {
                unit *= 1000L;
                factor = 1L;
            }
        }
    }

    /**
     * GAID Client
     */
    public static class GAIDClient {

        private static final String NULL_PLACEHOLDER_C = null;

        /**
         * Private constructor: GAIDClient exposes only static calls.
         */
        private GAIDClient() {
        }

        /**
         * 是否支持GAID Service
         *
         * @param context Context
         * @return 支持返回true，不支持返回false
         */
        private static boolean isServiceAvailable(Context context) {
            // Checks only that a fixed package is installed. NameNotFoundException means it is
            // absent; other exceptions from the package manager are not caught here.
            try {
                context.getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 1), PackageManager.GET_CONFIGURATIONS);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * 取得Advertisting ID
         *
         * @param context Context
         * @return Advertisting ID
         */
        public static String getAdvertisingId(Context context) {
            // Binds the service with BIND_AUTO_CREATE, waits for its binder, then reads the ID
            // through AdvertisingInterface. Returns an empty string when the package is missing,
            // the bind is refused, or any step throws. It can return null if the remote reply
            // holds a null string, which getGaid's isEmpty check also rejects.
            if (!isServiceAvailable(context)) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, 143),
                        StringDecoder.decode(new byte[]{}, 11));
                return "";
            }
            AdvertisingConnection connection = new AdvertisingConnection();
            String advertisingId = "";
            try {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 202));
                intent.setPackage(StringDecoder2.decode(new byte[]{}, 55));
                boolean bindSuccess = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                if (!bindSuccess) {
                    // Returning here still runs the finally block, so unbindService is called even
                    // when bindService returned false.
                    return advertisingId;
                }
                // Blocks the calling thread up to 30 seconds; a timeout surfaces as
                // InterruptedException and is caught below, leaving the ID empty.
                AdvertisingInterface adInterface = new AdvertisingInterface(connection.waitForBinder());
                advertisingId = adInterface.getAdvertisingIdFromRemote();
            } catch (Exception e) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, 231),
                        StringDecoder.decode(new byte[]{}, 0), e);
            } finally {
                context.unbindService(connection);
            }
            return advertisingId;
        }

        /**
         * 是否限制广告跟踪
         *
         * @param context Context
         * @return 限制时返回 true
         */
        public static boolean isLimitAdTracking(Context context) {
            // Any failure reports tracking as not limited, so getGaid goes on to fetch the ID.
            if (!isServiceAvailable(context)) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, 175),
                        StringDecoder.decode(new byte[]{}, 37));
                return false;
            }
            AdvertisingConnection connection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 185));
                intent.setPackage(StringDecoder.decode(new byte[]{}, 193));
                boolean bindSuccess = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                if (!bindSuccess) {
                    return false;
                }
                AdvertisingInterface adInterface = new AdvertisingInterface(connection.waitForBinder());
                // The true argument is written into the request parcel as 1.
                return adInterface.isLimitAdTrackingFromRemote(true);
            } catch (Exception e) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, 110),
                        StringDecoder.decode(new byte[]{}, 30), e);
                return false;
            } finally {
                context.unbindService(connection);
            }
        }

        /**
         * Hands the binder from the onServiceConnected callback to a thread blocked in
         * waitForBinder, using this object's monitor. Each instance serves one bind.
         */
        public static final class AdvertisingConnection implements ServiceConnection {

            private static final int TIMEOUT_MS = 30000;

            private boolean disconnected = false;

            private IBinder binder = null;

            public AdvertisingConnection() {
            }

            /**
             * Returns immediately if the binder is already set. If the service has already
             * disconnected, it skips waiting and returns null, which makes AdvertisingInterface
             * return an empty or false result. Otherwise it waits once, up to TIMEOUT_MS, and
             * throws InterruptedException if the binder is still null afterwards.
             */
            public IBinder waitForBinder() throws InterruptedException {
                if (binder != null) {
                    return binder;
                }
                if (binder == null && !disconnected) {
                    synchronized (this) {
                        this.wait(TIMEOUT_MS);
                        if (binder == null) {
                            throw new InterruptedException(StringDecoder2.decode(new byte[]{}, 246));
                        }
                    }
                }
                return binder;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                synchronized (this) {
                    // The binder is set and waiters are woken under the same monitor that
                    // waitForBinder holds while waiting, so the waiter sees the new value when it
                    // wakes.
                    this.binder = service;
                    notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Marks the connection as gone so a later waitForBinder skips waiting.
                this.disconnected = true;
                this.binder = null;
            }
        }

        /**
         * A hand-written Binder proxy. Each call writes the interface token and any arguments,
         * transacts with a fixed code (1 for the ID, 2 for the tracking flag), reads the remote
         * exception status, and then reads the payload. The field order must match what the
         * service writes.
         */
        public static final class AdvertisingInterface implements IInterface {

            private IBinder remoteBinder;

            public AdvertisingInterface(IBinder pBinder) {
                remoteBinder = pBinder;
            }

            @Override
            public IBinder asBinder() {
                return remoteBinder;
            }

            public String getAdvertisingIdFromRemote() throws RemoteException {
                // A null binder, as after a disconnect, yields an empty string without any
                // transaction.
                if (remoteBinder == null) return "";
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String id;

                final String DESCRIPTOR =
                        StringDecoder2.decode(new byte[]{}, 11);

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remoteBinder.transact(1, data, reply, 0);
                    // readException must come before the payload read; it rethrows an exception
                    // reported by the service instead of misreading it as data.
                    reply.readException();
                    id = reply.readString();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }

                return id;
            }

            public boolean isLimitAdTrackingFromRemote(boolean paramBoolean) throws RemoteException {
                if (remoteBinder == null) return false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean limitAdTracking;

                final String DESCRIPTOR =
                        StringDecoder2.decode(new byte[]{}, 76);

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is sent as 1 or 0, and any nonzero reply int is read as true.
                    data.writeInt(paramBoolean ? 1 : 0);
                    remoteBinder.transact(2, data, reply, 0);
                    reply.readException();
                    limitAdTracking = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return limitAdTracking;
            }

        }
    }

    /**
     * Util for RoM
     */
    public static class RomInfo {

        private static final String romPropertyA =
                StringDecoder2.decode(new byte[]{}, 177);

        private static final String romPropertyB =
                StringDecoder2.decode(new byte[]{}, 161);

        private static final String romPropertyC =
                StringDecoder2.decode(new byte[]{}, 147);

        private static final String romPropertyD =
                StringDecoder2.decode(new byte[]{}, 205);

        private static final String romPropertyE =
                StringDecoder2.decode(new byte[]{}, 163);

        /**
         * A one-element array filled on the first isSignatureMatch call. A null element, when the
         * package is missing or unreadable, is kept too, so the package manager is never asked
         * again.
         */
        private static Signature[] cachedSignatures = null;

        /**
         * Built from a fixed string when RomInfo is first loaded; comparison uses Signature.equals
         * on the raw signature bytes.
         */
        private static final Signature expectedSignature = new Signature(StringDecoder2.decode(new byte[]{}, 211));

        private RomInfo() {
        }

        /**
         * 判断指定安装包的签名是否与预期一致
         *
         * @param context context
         * @return 一致返回 true，否则返回 false
         */
        public static boolean isSignatureMatch(Context context) {
            // The first context passed decides the stored signature for the whole process.
            if (RomInfo.cachedSignatures == null) {
                RomInfo.cachedSignatures = new Signature[]{
                        RomInfo.getAppSignature(context)
                };
            }
            return RomInfo.cachedSignatures[0] != null && RomInfo.cachedSignatures[0].equals(expectedSignature);
        }

        /**
         * 取得 OAID for Rom
         *
         * @param context Context
         * @return OAID
         */
        public static String getOaidFromSettings(Context context) {
            // Looks in order: a Settings.Global entry on API 17 and above, then one source chosen
            // from the product name, a system property and the detected ROM type. The result is
            // trimmed, and an empty string is returned when nothing is found. Failures in the
            // settings step are ignored silently; failures later are logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    String oaid = Settings.Global.getString(context.getContentResolver(), StringDecoder2.decode(new byte[]{}, 65));
                    if (!TextUtils.isEmpty(oaid)) return oaid;
                } catch (Exception e) {
                }
            }
            try {
                String product = Build.PRODUCT;
                String property = getSystemProperty(StringDecoder2.decode(new byte[]{}, 240));
                String romType = detectRomType();
                // Grouping by precedence: (ROM type matches, and the product is neither of two
                // excluded names) or the product is one of two other names.
                boolean romMatched = TextUtils.equals(StringDecoder2.decode(new byte[]{}, 181), romType)
                        && !StringDecoder2.decode(new byte[]{}, 43).equals(product)
                        && !StringDecoder.decode(new byte[]{}, 216).equals(product)
                        || StringDecoder2.decode(new byte[]{}, 222).equals(product)
                        || StringDecoder.decode(new byte[]{}, 221).equals(product);
                String oaid;
                // The first branch that matches decides the source. One product reads a system
                // property. Another product together with a property value, or a third product,
                // reads one file. A ROM match reads a second file. Everything else reads a third
                // file.
                if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 221), product)) {
                    oaid = getSystemProperty(StringDecoder.decode(new byte[]{39, 66, 48, 67, 42, 89, 45, 3, 112, 21, 103, 17, 120, 27,
                            126, 80, 50, 86, 36, 75, 34, 70, 104, 10, 110, 15, 107, 15, 125}, 87));
                } else if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 213), product)
                        && TextUtils.equals(StringDecoder.decode(new byte[]{}, 90), property)
                        || TextUtils.equals(StringDecoder2.decode(new byte[]{}, 68), product)) {
                    oaid = readFirstLine(StringDecoder.decode(new byte[]{}, 47));
                } else if (romMatched) {
                    oaid = readFirstLine(StringDecoder2.decode(new byte[]{}, 121));
                } else {
                    oaid = readFirstLine(StringDecoder2.decode(new byte[]{}, 48));
                }
                if (!TextUtils.isEmpty(oaid)) {
                    // trim removes surrounding whitespace, such as a trailing newline kept in a
                    // file's first line.
                    return oaid.trim();
                }
                return "";
            } catch (Exception e) {
                Logger2.warn(StringDecoder2.decode(new byte[]{}, 142), StringDecoder2.decode(new byte[]{}, 130), e);
            }
            return "";
        }

        /**
         * Reads the signature of a fixed package; any failure, including the package not being
         * installed, gives null.
         */
        private static Signature getAppSignature(Context context) {
            try {
                return RomInfo.getFirstSignature(context.getPackageManager().getPackageInfo(
                        StringDecoder.decode(new byte[]{}, 190), PackageManager.GET_SIGNATURES));
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Only the first signer is compared; null when the package info has no signatures.
         */
        private static Signature getFirstSignature(PackageInfo packageInfo) {
            if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                return packageInfo.signatures[0];
            }
            return null;
        }

        /**
         * Reads at most the first line, through a 512-character buffer. Returns an empty string
         * when the file is missing, unreadable or empty, and closes the reader on every path.
         */
        private static String readFirstLine(String filePath) {
            String line = "";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(
                        new InputStreamReader(
                                new FileInputStream(filePath)), 512);
                String textLine = reader.readLine();
                if (textLine != null) {
                    line += textLine;
                }
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 1), e);
            } finally {
                IoUtils.close(reader);
            }
            return line;
        }

        /**
         * Gets an instance through a reflected no-argument method and parses its version number as
         * an int. It then compares that number with four static fields of a constants class and
         * takes the label of the first field that matches. Any failure, including a missing field
         * whose null becomes the text "null" and fails parseInt, aborts detection and returns an
         * empty string.
         */
        private static String detectRomType() {
            String romType = "";
            try {
                Class<?> infoClass = Class.forName(StringDecoder2.decode(new byte[]{}, 5));
                Object infoInstance = infoClass.getMethod(StringDecoder2.decode(new byte[]{}, 37)).invoke(infoClass);


                int systemVersion = Integer.parseInt(String.valueOf(infoClass.getMethod(StringDecoder.decode(new byte[]{}, 71)).invoke(infoInstance)));

                Class<?> constantsClass = Class.forName(StringDecoder.decode(new byte[]{}, 67));
                if (systemVersion == Integer.parseInt(String.valueOf((Object) getStaticField(constantsClass, StringDecoder.decode(new byte[]{}, 243))))) {
                    romType = StringDecoder.decode(new byte[]{}, 34);
                } else if (systemVersion == Integer.parseInt(String.valueOf((Object) getStaticField(constantsClass, StringDecoder.decode(new byte[]{}, 82))))) {
                    romType = StringDecoder2.decode(new byte[]{}, 161);
                } else if (systemVersion == Integer.parseInt(String.valueOf((Object) getStaticField(constantsClass, StringDecoder.decode(new byte[]{}, 137))))) {
                    romType = StringDecoder.decode(new byte[]{}, 157);
                } else if (systemVersion == Integer.parseInt(String.valueOf((Object) getStaticField(constantsClass, StringDecoder.decode(new byte[]{}, 251))))) {
                    romType = StringDecoder2.decode(new byte[]{}, 11);
                }
            } catch (Throwable t) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, 62), StringDecoder2.decode(new byte[]{}, 156) + t.getMessage());
            }
            return romType;
        }

        /**
         * Finds only a field declared directly on the class, makes it accessible, and reads it
         * statically. Any failure is logged and returns null; the unchecked cast to T is not
         * checked until the caller uses the value.
         */
        private static <T> T getStaticField(Class<?> instanceClass, String fieldName) {
            T value = null;
            try {
                Field field = instanceClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                value = (T) field.get(null);
            } catch (Exception e) {
                Logger2.error(StringDecoder2.decode(new byte[]{}, 97), StringDecoder2.decode(new byte[]{}, 166), e);
            }
            return value;
        }

    }

}
