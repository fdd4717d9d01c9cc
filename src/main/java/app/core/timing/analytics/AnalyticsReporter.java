package app.core.timing.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nwerld.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import app.common.util.text.codec.StringDecoder;
import app.common.util.text.codec.TextDecoder;
import app.core.sdk.api.AppStartTime;
import app.sdk.base.common.util.DeviceUtils;
import app.core.sdk.api.util.Logger2;
import app.core.sdk.game.api.ContextHolder;

/**
 * Analytics reporting wrapper built on UMeng.
 *
 * <p>Provides page-tracking, event-tracking, and event submission
 * enriched with base and timing parameters.</p>
 */
public class AnalyticsReporter {

    public static final String SDK_NAME =
            TextDecoder.decode(
                    new byte[] {}, 238);

    private static boolean initialized;
    private static long startTime;
    private static String lastWifiSsid = "";

    /**
     * Logs an event with timing parameters.
     *
     * @param eventType event identifier
     * @param duration duration in seconds; 0 to compute it from the SDK start time
     */
    public static void trackEvent(String eventType, int duration) {
        Log.i(
                TextDecoder.decode(
                        new byte[] {}, 136),
                StringDecoder.activityViews(new byte[] {}, 162) + eventType);
        HashMap<String, Object> params = buildTimingParams(eventType, duration);
        sendEvent(eventType, params);
    }

    /**
     * Initialises the UMeng analytics SDK once.
     *
     * @param context context used for SDK init
     */
    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        startTime = System.currentTimeMillis();
        UMGameAgent.init(context);

        String appKey = DeviceUtils.getMetaData(
                context,
                TextDecoder.decode(
                        new byte[] {}, 145));
        String pushSecret = DeviceUtils.getMetaData(
                context,
                StringDecoder.activityViews(new byte[] {}, 76));
        String channel = DeviceInfo.getChannel();

        Logger2.put(
                TextDecoder.decode(
                        new byte[] {}, 4),
                StringDecoder.activityViews(new byte[] {}, 238) + channel);

        UMConfigure.init(context, appKey, channel, 1, pushSecret);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    /**
     * Reports a page view.
     *
     * @param pageName the page / screen identifier
     */
    public static void trackPage(String pageName) {
        if (StringDecoder.activityViews(new byte[] {}, 168).equals(pageName)) {
            lastWifiSsid = DeviceInfo.getWifiSsid();
        }
        HashMap<String, Object> params = buildTimingParams(pageName, 0);
        sendEvent(pageName, params);
    }

    /**
     * Sends an event; non-null params are merged with the base event parameters.
     *
     * @param eventId event identifier
     * @param params  key-value params (nullable)
     */
    public static void sendEvent(String eventId, Map<String, Object> params) {
        Log.i(
                StringDecoder.activityViews(new byte[] {}, 72),
                TextDecoder.decode(
                        new byte[] {}, 85) + eventId +
                        TextDecoder.decode(
                                new byte[] {}, 218) + params);

        Context context = ContextHolder.getInstance().getContext();
        if (context != null) {
            if (params != null) {
                HashMap<String, Object> objectParams = buildEventParams(params);
                MobclickAgent.onEventObject(context, eventId, objectParams);
            } else {
                MobclickAgent.onEvent(context, eventId);
            }
        }
    }

    /**
     * Sends an event with both auto-timing and custom extras.
     *
     * @param eventId event identifier
     * @param extras  additional key-value params (nullable)
     */
    public static void sendEventWithBase(String eventId,
            Map<String, Object> extras) {
        HashMap<String, Object> params = buildTimingParams(eventId, 0);
        if (extras != null) {
            params.putAll(extras);
        }
        sendEvent(eventId, params);
    }

    /**
     * Builds event parameters including device values and custom extras.
     *
     * @param extras custom params (nullable)
     * @return merged parameter map
     */
    public static HashMap<String, Object> buildEventParams(
            Map<String, Object> extras) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(
                TextDecoder.decode(
                        new byte[] {}, 160),
                DeviceInfo.getClientId());

        if (!TextUtils.isEmpty(DeviceInfo.getDeviceIdentifier())) {
            params.put(
                    StringDecoder.activityViews(new byte[] {}, 174),
                    DeviceInfo.getDeviceIdentifier());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredKey())) {
            params.put(
                    StringDecoder.activityViews(new byte[] {}, 158),
                    DeviceInfo.getStoredKey());
        }

        params.put(
                TextDecoder.decode(
                        new byte[] {}, 229),
                DeviceInfo.getDeviceModelInfo());

        if (extras != null) {
            for (String key : extras.keySet()) {
                params.put(key, extras.get(key));
            }
        }
        return params;
    }

    /**
     * Builds base device parameters merged with string extras.
     *
     * @param extras custom params (nullable)
     * @return merged parameter map
     */
    public static HashMap<String, Object> buildBaseParams(
            Map<String, String> extras) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(
                StringDecoder.activityViews(new byte[] {}, 23),
                DeviceInfo.getClientId());

        if (!TextUtils.isEmpty(DeviceInfo.getDeviceIdentifier())) {
            params.put(
                    TextDecoder.decode(
                            new byte[] {}, 184),
                    DeviceInfo.getDeviceIdentifier());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredKey())) {
            params.put(
                    TextDecoder.decode(
                            new byte[] {}, 21),
                    DeviceInfo.getStoredKey());
        }

        params.put(
                StringDecoder.activityViews(new byte[] {}, 79),
                DeviceInfo.getDeviceModelInfo());

        if (extras != null) {
            for (String key : extras.keySet()) {
                params.put(key, extras.get(key));
            }
        }
        return params;
    }

    /**
     * Builds the timing parameter set: milliseconds since {@link #init} and
     * a duration in seconds capped at 40.
     *
     * @param eventId  event identifier
     * @param duration optional manual duration; 0 for auto-calculated
     * @return the enriched event parameter map
     */
    private static HashMap<String, Object> buildTimingParams(
            String eventId, int duration) {
        HashMap<String, Object> params = buildBaseParams(null);

        int startupDelay = (int) (System.currentTimeMillis() - startTime);
        if (startupDelay < 0) {
            startupDelay = 0;
        }
        params.put(
                StringDecoder.activityViews(new byte[] {}, 196),
                startupDelay);

        int pageDuration;
        int threshold = 40;
        if (duration == 0) {
            long elapsed = System.currentTimeMillis() - AppStartTime.getStartTime();
            pageDuration = (int) elapsed / 1000;
        } else {
            pageDuration = duration;
        }

        // Durations above the threshold are reported as the threshold plus a marker entry
        if (pageDuration > threshold) {
            params.put(StringDecoder.activityViews(new byte[] {}, 217), threshold);
            params.put(
                    TextDecoder.decode(
                            new byte[] {}, 253),
                    "" + threshold);
            params.put(
                    StringDecoder.activityViews(new byte[] {}, 228),
                    StringDecoder.activityViews(new byte[] {}, 66));
        } else {
            params.put(
                    TextDecoder.decode(
                            new byte[] {}, 217),
                    pageDuration);
            params.put(
                    TextDecoder.decode(
                            new byte[] {}, 71),
                    "" + pageDuration);
        }
        return params;
    }
}
