/*
 * Holds a stored analytics record (id, event name, token, package, type, JSON extra, creation
 * time) and builds the JSON body of an event from device, environment, account and configuration
 * data. A record can be filled through setters or through the nested Builder, whose static
 * accessors feed the private constructor. isValid checks that extra holds two required keys and
 * that the name and token are non-empty. Each buildEvent overload writes into one fresh JSONObject
 * under the PayloadKeys names: identity fields only when the caller is not a system app, then
 * device, app and SDK fields for every event.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventData;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.AccountInfo;
import com.xiaomi.onetrack.util.AppInfoUtil;
import com.xiaomi.onetrack.util.EnvironmentUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.EventMetaProvider;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.StringUtil;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class EventPayload {
    private static final String TAG = null;
    private long id;
    private String eventName;
    private String token;
    private String packageName;
    private int type;
    private JSONObject extra;
    private long createTime;

    /**
     * Values for the type field; a record made with the no-arg constructor has type 0, which
     * equals TYPE_NORMAL.
     */
    public static final int TYPE_REALTIME = 1;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_DEBUG = 2;

    /**
     * Leaves every field at its Java default, so extra is null and isValid returns false until
     * setExtra, setEventName and setToken have been called.
     */
    public EventPayload() {

    }

    /**
     * Copies all seven Builder fields as they are; the extra JSONObject reference is shared with
     * the builder, not duplicated.
     */
    private EventPayload(Builder builder) {
        this.id = Builder.getId(builder);
        this.eventName = Builder.getEventName(builder);
        this.token = Builder.getToken(builder);
        this.packageName = Builder.getPackageName(builder);
        this.type = Builder.getType(builder);
        this.extra = Builder.getExtra(builder);
        this.createTime = Builder.getCreateTime(builder);
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores the caller's object itself, so later changes the caller makes to it show up in this
     * record and in isValid.
     */
    public void setExtra(JSONObject jsonObject) {
        this.extra = jsonObject;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * True only when extra is non-null, extra contains both required keys, and eventName and token
     * are neither null nor empty (TextUtils.isEmpty covers both cases). For example, an extra
     * holding only the first key gives false even with a name and token set.
     */
    public boolean isValid() {
        boolean valid = false;
        try {
            valid = extra != null
                    && extra.has(StringDecoder2.decode(new byte[]{}, 189))
                    && extra.has(StringDecoder2.decode(new byte[]{}, 213))
                    && !TextUtils.isEmpty(eventName)
                    && !TextUtils.isEmpty(token);
        } catch (Exception e) {
            // Any exception from the check is logged and swallowed, so the method returns false
            // instead of throwing.
            Logger2.error(StringDecoder2.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 139), e);
        }
        return valid;
    }

    /**
     * Fluent builder whose setters return this for chaining; a field that is never set keeps its
     * default of 0 or null in the built record.
     */
    public static class Builder {
        private long id;
        private String eventName;
        private String token;
        private String packageName;
        private int type;
        private JSONObject extra;
        private long createTime;

        /**
         * Static readers of a given builder's fields, used by the private EventPayload constructor
         * to copy them over.
         */
        public static long getId(Builder builder) {
            return builder.id;
        }

        public static String getEventName(Builder builder) {
            return builder.eventName;
        }

        public static String getToken(Builder builder) {
            return builder.token;
        }

        public static String getPackageName(Builder builder) {
            return builder.packageName;
        }

        public static int getType(Builder builder) {
            return builder.type;
        }

        public static JSONObject getExtra(Builder builder) {
            return builder.extra;
        }

        public static long getCreateTime(Builder builder) {
            return builder.createTime;
        }

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public Builder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        /**
         * Each call makes a new record, but records built from the same builder share its extra
         * JSONObject reference.
         */
        public EventPayload build() {
            return new EventPayload(this);
        }
    }

    /**
     * JSON key names used by the buildEvent overloads, resolved once when this class is first
     * initialised; the fields are public, static and not final.
     */
    public static class PayloadKeys {
        public static String EVENT_NAME = StringDecoder.decode(new byte[]{}, 14);
        public static String IMEI = StringDecoder2.decode(new byte[]{}, 207);
        public static String OAID = StringDecoder2.decode(new byte[]{}, 180);
        public static String RESERVED_ID = StringDecoder.decode(new byte[]{}, 92);
        public static String GAID = StringDecoder.decode(new byte[]{}, 223);
        public static String RESERVED_INFO = StringDecoder2.decode(new byte[]{}, 64);
        public static String ACCOUNT_ID = StringDecoder2.decode(new byte[]{}, 80);
        public static String MODEL = StringDecoder2.decode(new byte[]{}, 73);
        public static String MANUFACTURER = StringDecoder2.decode(new byte[]{}, 213);
        public static String PLATFORM = StringDecoder.decode(new byte[]{}, 36);
        public static String OS_VERSION = StringDecoder.decode(new byte[]{}, 92);
        public static String ROM_VERSION = StringDecoder2.decode(new byte[]{}, 245);
        public static String BUILD_TYPE = StringDecoder2.decode(new byte[]{}, 156);
        public static String APP_ID = StringDecoder2.decode(new byte[]{}, 240);
        public static String APP_VERSION = StringDecoder2.decode(new byte[]{}, 84);
        public static String APP_PACKAGE = StringDecoder.decode(new byte[]{}, 23);
        public static String CHANNEL = StringDecoder.decode(new byte[]{}, 153);
        public static String TIMESTAMP = StringDecoder2.decode(new byte[]{}, 81);
        public static String REGION = StringDecoder.decode(new byte[]{}, 54);
        public static String NETWORK_TYPE = StringDecoder.decode(new byte[]{}, 88);
        public static String LOCALE = StringDecoder.decode(new byte[]{}, 48);
        public static String PLUGIN_ID = StringDecoder2.decode(new byte[]{}, 123);
        public static String SDK_TYPE = StringDecoder2.decode(new byte[]{}, 123);
        public static String PKG_NAME = StringDecoder.decode(new byte[]{}, 41);
        public static String PKG_VERSION = StringDecoder2.decode(new byte[]{}, 30);
        public static String INSTANCE_ID = StringDecoder2.decode(new byte[]{}, 248);
        public static String MODE = StringDecoder2.decode(new byte[]{}, 40);
        public static String SDK_VERSION = StringDecoder.decode(new byte[]{}, 32);
        public static String DEBUG = StringDecoder2.decode(new byte[]{}, 62);
        public static String EVENT_META = StringDecoder.decode(new byte[]{}, 8);
        public static String UID = StringDecoder.decode(new byte[]{}, 187);
        public static String AD_EVENT = StringDecoder.decode(new byte[]{}, 4);
        public static String SYSTEM_APP = StringDecoder2.decode(new byte[]{}, 80);
        public static String RESERVED_VALUE = StringDecoder2.decode(new byte[]{}, 153);
        public static String EVENT_SOURCE = StringDecoder2.decode(new byte[]{}, 130);
        public static String EVENT_LIST = StringDecoder.decode(new byte[]{}, 166);
    }

    /**
     * Passes an empty package name, so addPluginInfo falls back to configuration.getPluginId() for
     * the plugin id.
     */
    public static JSONObject buildEvent(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, EventMetaProvider eventMetaProvider, boolean isSystemApp, boolean isAdEvent) throws JSONException {
        return buildEvent(eventName, configuration, eventHook, "", eventMetaProvider, isSystemApp, isAdEvent);
    }

    public static JSONObject buildEvent(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, String pkgName, EventMetaProvider eventMetaProvider, boolean isSystemApp, boolean isAdEvent) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // This context is passed to the GAID, IMEI, OAID and network-type lookups below.
        Context context = AppContext.getContext();
        jsonObject.put(PayloadKeys.EVENT_NAME, eventName);
        // For a system app the device identifiers, account id, plugin id, package info and
        // instance id are all left out; only the common fields that follow are written.
        if (!isSystemApp) {
            // When useSystemRegion() is true the system region decides the branch and the
            // configuration's international flag is ignored.
            boolean international = EnvironmentUtil.useSystemRegion() ? EnvironmentUtil.isInternationalRegion() : configuration.isInternational();
            if (international) {
                // In international mode GAID is added only when a hook is present and reports this
                // event as a recommend event; with a null hook no GAID is sent.
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    String gaid = DeviceUtil.getGaid(context);
                    // An empty or null GAID is skipped so the key is not written at all.
                    if (!TextUtils.isEmpty(gaid)) {
                        jsonObject.put(PayloadKeys.GAID, gaid);
                    }
                }
            } else {
                // Outside international mode the IMEI and OAID are written unconditionally; with
                // org.json, putting a null value removes the key rather than storing null.
                String imei = DeviceUtil.getPrimaryImei(context);
                jsonObject.put(PayloadKeys.IMEI, imei);
                String oaid = OaidManager.getInstance().getOaid(context);
                jsonObject.put(PayloadKeys.OAID, oaid);
            }
            jsonObject.put(PayloadKeys.ACCOUNT_ID, AccountInfo.getInstance().getAccountId());
            // The plugin id comes from pkgName when it is non-empty, otherwise from the
            // configuration; package name and version are added only if both are known.
            addPluginInfo(jsonObject, configuration, pkgName);
            addAppInfo(jsonObject, context);
            jsonObject.put(PayloadKeys.INSTANCE_ID, EnvironmentUtil.getInstanceId());
        }
        jsonObject.put(PayloadKeys.MODEL, DeviceUtil.getModel());
        jsonObject.put(PayloadKeys.MANUFACTURER, DeviceUtil.getManufacturer());
        jsonObject.put(PayloadKeys.PLATFORM, StringDecoder2.decode(new byte[]{}, 158));
        jsonObject.put(PayloadKeys.OS_VERSION, EnvironmentUtil.getOsVersion());
        jsonObject.put(PayloadKeys.ROM_VERSION, EnvironmentUtil.getRomVersion());
        jsonObject.put(PayloadKeys.BUILD_TYPE, EnvironmentUtil.getBuildType());
        jsonObject.put(PayloadKeys.APP_VERSION, AppContext.getAppVersion());
        // Timestamp is the time this JSON is built, not the time the event happened (compare the
        // EventData overload).
        jsonObject.put(PayloadKeys.TIMESTAMP, System.currentTimeMillis());
        jsonObject.put(PayloadKeys.REGION, EnvironmentUtil.getRegion());
        jsonObject.put(PayloadKeys.NETWORK_TYPE, NetworkUtils.getNetType(context).toString());
        jsonObject.put(PayloadKeys.LOCALE, EnvironmentUtil.getLocale());
        jsonObject.put(PayloadKeys.SDK_TYPE, StringDecoder2.decode(new byte[]{}, 180));
        // Ad events are reported under the separate ad app id, e.g. isAdEvent true replaces
        // getAppId() with getAdEventAppId().
        String appId = configuration.getAppId();
        if (isAdEvent) {
            appId = configuration.getAdEventAppId();
        }
        jsonObject.put(PayloadKeys.APP_ID, appId);
        jsonObject.put(PayloadKeys.AD_EVENT, isAdEvent);
        jsonObject.put(PayloadKeys.APP_PACKAGE, AppContext.getAppPackage());
        // Default channel, replaced by the configured channel whenever that is non-empty.
        String channel = StringDecoder2.decode(new byte[]{}, 181);
        if (!TextUtils.isEmpty(configuration.getChannel())) {
            channel = configuration.getChannel();
        }
        jsonObject.put(PayloadKeys.CHANNEL, channel);
        // A null configured mode falls back to OneTrack.Mode.APP before its type is written.
        OneTrack.Mode mode = configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP;
        jsonObject.put(PayloadKeys.MODE, mode.getType());
        String sdkVersion = StringUtil.toSafeString(AppInfoUtil.getSdkVersion());
        jsonObject.put(PayloadKeys.SDK_VERSION, sdkVersion);
        // The debug key is present only while debug logging is on; otherwise it is absent rather
        // than false.
        if (Logger2.debugEnabled) {
            jsonObject.put(PayloadKeys.DEBUG, true);
        }
        // eventMetaProvider is dereferenced without a null check, so callers must always pass one.
        String eventMeta = eventMetaProvider.getEventMeta();
        jsonObject.put(PayloadKeys.EVENT_META, eventMeta);
        String uid = DeviceUtil.getUid();
        jsonObject.put(PayloadKeys.UID, uid);
        // Written for every event so the receiver can tell whether the identity fields were
        // deliberately skipped.
        jsonObject.put(PayloadKeys.SYSTEM_APP, isSystemApp);
        return jsonObject;
    }

    /**
     * Same layout as the name-based overload, but name, timestamp, app id, channel and package
     * info come from the EventData, and an event source field is added at the end.
     */
    public static JSONObject buildEvent(EventData event, Configuration configuration, OneTrack.IEventHook eventHook, EventMetaProvider eventMetaProvider, boolean isSystemApp, boolean isAdEvent) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        Context context = AppContext.getContext();
        jsonObject.put(PayloadKeys.EVENT_NAME, event.getEventName());
        if (!isSystemApp) {
            boolean international = EnvironmentUtil.useSystemRegion() ? EnvironmentUtil.isInternationalRegion() : configuration.isInternational();
            if (international) {
                // GAID follows the same rule as above: international mode, a non-null hook that
                // accepts the event name, and a non-empty value.
                if (eventHook != null && eventHook.isRecommendEvent(event.getEventName())) {
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        jsonObject.put(PayloadKeys.GAID, gaid);
                    }
                }
            } else {
                String imei = DeviceUtil.getPrimaryImei(context);
                jsonObject.put(PayloadKeys.IMEI, imei);
                String oaid = OaidManager.getInstance().getOaid(context);
                jsonObject.put(PayloadKeys.OAID, oaid);
            }
            jsonObject.put(PayloadKeys.ACCOUNT_ID, AccountInfo.getInstance().getAccountId());
            // Plugin id is always taken from the configuration here; there is no package-name
            // override as in addPluginInfo.
            jsonObject.put(PayloadKeys.PLUGIN_ID, configuration.getPluginId());
            // Package name and version are written together or not at all; if either is empty,
            // both keys are left out.
            if (!TextUtils.isEmpty(event.getPkgName()) && !TextUtils.isEmpty(event.getPkgVersion())) {
                jsonObject.put(PayloadKeys.PKG_NAME, event.getPkgName());
                jsonObject.put(PayloadKeys.PKG_VERSION, event.getPkgVersion());
            }
            jsonObject.put(PayloadKeys.INSTANCE_ID, EnvironmentUtil.getInstanceId());
        }
        // The ad flag is written for every event, but unlike the other overload it does not switch
        // the app id, which always comes from the event.
        jsonObject.put(PayloadKeys.AD_EVENT, isAdEvent);
        jsonObject.put(PayloadKeys.MODEL, DeviceUtil.getModel());
        jsonObject.put(PayloadKeys.MANUFACTURER, DeviceUtil.getManufacturer());
        jsonObject.put(PayloadKeys.PLATFORM, StringDecoder2.decode(new byte[]{}, 87));
        jsonObject.put(PayloadKeys.OS_VERSION, EnvironmentUtil.getOsVersion());
        jsonObject.put(PayloadKeys.ROM_VERSION, EnvironmentUtil.getRomVersion());
        jsonObject.put(PayloadKeys.BUILD_TYPE, EnvironmentUtil.getBuildType());
        jsonObject.put(PayloadKeys.APP_VERSION, AppContext.getAppVersion());
        // Uses the timestamp recorded on the event, so queued events keep their original time.
        jsonObject.put(PayloadKeys.TIMESTAMP, event.getTimestamp());
        jsonObject.put(PayloadKeys.REGION, EnvironmentUtil.getRegion());
        jsonObject.put(PayloadKeys.NETWORK_TYPE, NetworkUtils.getNetType(context).toString());
        jsonObject.put(PayloadKeys.LOCALE, EnvironmentUtil.getLocale());
        jsonObject.put(PayloadKeys.SDK_TYPE, StringDecoder.decode(new byte[]{}, 252));
        jsonObject.put(PayloadKeys.APP_ID, event.getAppId());
        jsonObject.put(PayloadKeys.APP_PACKAGE, AppContext.getAppPackage());
        // Default channel, replaced by the event's own channel when that is non-empty.
        String channel = StringDecoder.decode(new byte[]{}, 248);
        if (!TextUtils.isEmpty(event.getChannel())) {
            channel = event.getChannel();
        }
        jsonObject.put(PayloadKeys.CHANNEL, channel);
        OneTrack.Mode mode = configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP;
        jsonObject.put(PayloadKeys.MODE, mode.getType());
        String sdkVersion = StringUtil.toSafeString(AppInfoUtil.getSdkVersion());
        jsonObject.put(PayloadKeys.SDK_VERSION, sdkVersion);
        if (Logger2.debugEnabled) {
            jsonObject.put(PayloadKeys.DEBUG, true);
        }
        String eventMeta = eventMetaProvider.getEventMeta();
        jsonObject.put(PayloadKeys.EVENT_META, eventMeta);
        String uid = DeviceUtil.getUid();
        jsonObject.put(PayloadKeys.UID, uid);
        jsonObject.put(PayloadKeys.SYSTEM_APP, isSystemApp);
        // The event source key is set only by this overload, which marks events built from
        // EventData.
        jsonObject.put(PayloadKeys.EVENT_SOURCE, StringDecoder2.decode(new byte[]{}, 38));
        return jsonObject;
    }

    /**
     * Writes package name and version only when both are non-empty, so the payload never carries
     * one without the other.
     */
    private static void addAppInfo(JSONObject jsonObject, Context context) throws JSONException {
        String pkgName = AppInfoUtil.getPkgName();
        String pkgVersion = AppInfoUtil.getPkgVersion();
        if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(pkgVersion)) {
            jsonObject.put(PayloadKeys.PKG_NAME, pkgName);
            jsonObject.put(PayloadKeys.PKG_VERSION, pkgVersion);
        }
    }

    /**
     * A non-empty pkgName takes precedence; with pkgName "" (as passed by the shorter overload)
     * the configuration's plugin id is used instead.
     */
    private static void addPluginInfo(JSONObject jsonObject, Configuration configuration, String pkgName) throws JSONException {
        if (!TextUtils.isEmpty(pkgName)) {
            jsonObject.put(PayloadKeys.PLUGIN_ID, pkgName);
        } else {
            jsonObject.put(PayloadKeys.PLUGIN_ID, configuration.getPluginId());
        }
    }

}
