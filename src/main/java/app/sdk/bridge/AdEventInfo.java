/*
 * Holds the parameters of one ad event both as typed public fields and as a key-value map, and
 * serializes that map to JSON through toString. The field constructor copies each argument into
 * the map under a decoded key, while the map constructor reads the fields back out of a given map.
 * Both constructors then call initFlag, which derives a flag label from loadPhase, priority and
 * enabled and writes it into the same map. toString emits the map, not the fields, so a field
 * assigned after construction does not appear in the JSON unless the map is updated too.
 */
package app.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.common.text.codec.strings.SecondaryStringDecoder;
import app.common.text.codec.strings.StringDecoder;
import app.sdk.ads.config.AdConstants;

public class AdEventInfo {
    public String activityViews;
    public int adType;

    public String adHandlers;
    public String adCache;
    public String adCount;
    public String enabled;
    public int loadPhase;
    public int initStage;
    public int priority;
    public String adKeys;
    /**
     * Stored as an int rather than the boolean the constructor receives; it is 1 before any
     * constructor body runs.
     */
    public int adConfig = 1;
    /**
     * Backing store for toString; only the constructors and initFlag write entries, never the
     * setter or direct field writes.
     */
    public Map<String, Object> extraParams = new HashMap<>();
    /**
     * Null until initFlag assigns it, and it stays null when loadPhase is non-zero at
     * construction.
     */
    public String flag;


    /**
     * Map keys come from the two decoder classes at runtime, so the map layout is set by those
     * decode calls rather than by the field names.
     */
    public AdEventInfo(String activityViews, int adType, String adHandlers, String adCache, String adCount, String enabled, int loadPhase, int initStage, int priority, String adKeys, boolean adConfig) {
        this.activityViews = activityViews;
        this.adType = adType;
        this.adHandlers = adHandlers;
        this.adCache = adCache;
        this.adCount = adCount;
        this.enabled = enabled;
        this.loadPhase = loadPhase;
        this.initStage = initStage;
        this.priority = priority;
        this.adKeys = adKeys;
        // Inverts the boolean: true becomes 0 and false becomes 1, and the map receives this int
        // rather than the boolean.
        this.adConfig = adConfig ? 0 : 1;
        extraParams.put(StringDecoder.decode(new byte[]{}, 126), activityViews);
        extraParams.put(StringDecoder.decode(new byte[]{}, 123), adType);
        extraParams.put(SecondaryStringDecoder.decode(new byte[]{}, 227), adHandlers);
        extraParams.put(SecondaryStringDecoder.decode(new byte[]{}, 146), adCache);
        extraParams.put(StringDecoder.decode(new byte[]{}, 241), adCount);
        extraParams.put(SecondaryStringDecoder.decode(new byte[]{}, 47), enabled);
        extraParams.put(StringDecoder.decode(new byte[]{}, 30), loadPhase);
        extraParams.put(SecondaryStringDecoder.decode(new byte[]{}, 105), initStage);
        extraParams.put(StringDecoder.decode(new byte[]{}, 4), priority);
        extraParams.put(SecondaryStringDecoder.decode(new byte[]{}, 63), adKeys);
        extraParams.put(SecondaryStringDecoder.decode(new byte[]{}, 193), this.adConfig);
        // Must run last, after loadPhase, priority and enabled are set, because initFlag reads all
        // three.
        initFlag();
    }

    @Override
    public String toString() {
        // Reflects only the map contents, so values changed directly on the public fields do not
        // show up here.
        return new JSONObject(extraParams).toString();
    }

    public String getAdHandlers() {
        return adHandlers;
    }

    public int getLoadPhase() {
        return loadPhase;
    }

    /**
     * Updates only the field, and the map keeps the old label until initFlag runs again. With
     * loadPhase 0, that call overwrites this value anyway.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    // Builds the flag label while in load phase 0 and stores it in the parameter map.
    public void initFlag() {
        // With any other phase the flag is left as it is, which is null on a fresh instance, and
        // that value is still stored below.
        if (loadPhase == 0) {
            // Picks the base label from priority alone; the enabled checks below may then wrap it.
            if (priority == AdConstants.SPECIAL_PRIORITY) {
                flag = SecondaryStringDecoder.decode(new byte[]{}, 144);
            } else {
                flag = StringDecoder.decode(new byte[]{}, 235);
            }
            // Throws NullPointerException if enabled is null. The chain compares enabled against
            // eleven decoded values, and the first match wraps the base label in its own prefix
            // and suffix. If nothing matches, the base label is left unwrapped.
            if (enabled.equals(StringDecoder.decode(new byte[]{}, 141))) {
                flag = StringDecoder.decode(new byte[]{}, 102) + flag + SecondaryStringDecoder.decode(new byte[]{}, 59);
            } else if (enabled.equals(SecondaryStringDecoder.decode(new byte[]{}, 88))) {
                flag = SecondaryStringDecoder.decode(new byte[]{}, 69) + flag + SecondaryStringDecoder.decode(new byte[]{}, 107);
            } else if (enabled.equals(StringDecoder.decode(new byte[]{}, 124))) {
                flag = SecondaryStringDecoder.decode(new byte[]{}, 153) + flag + SecondaryStringDecoder.decode(new byte[]{}, 245);
            } else if (enabled.equals(SecondaryStringDecoder.decode(new byte[]{}, 159))) {
                flag = SecondaryStringDecoder.decode(new byte[]{}, 241) + flag + StringDecoder.decode(new byte[]{}, 3);
            } else if (enabled.equals(SecondaryStringDecoder.decode(new byte[]{}, 215))) {
                flag = StringDecoder.decode(new byte[]{}, 251) + flag + SecondaryStringDecoder.decode(new byte[]{}, 107);
            } else if (enabled.equals(StringDecoder.decode(new byte[]{}, 2))) {
                flag = SecondaryStringDecoder.decode(new byte[]{}, 111) + flag + SecondaryStringDecoder.decode(new byte[]{}, 216);
            } else if (enabled.equals(SecondaryStringDecoder.decode(new byte[]{}, 188))) {
                flag = StringDecoder.decode(new byte[]{}, 11) + flag + StringDecoder.decode(new byte[]{}, 2);
            } else if (enabled.equals(SecondaryStringDecoder.decode(new byte[]{}, 189))) {
                flag = SecondaryStringDecoder.decode(new byte[]{}, 67) + flag + SecondaryStringDecoder.decode(new byte[]{}, 12);
            } else if (enabled.equals(SecondaryStringDecoder.decode(new byte[]{}, 16))) {
                flag = SecondaryStringDecoder.decode(new byte[]{}, 99) + flag + StringDecoder.decode(new byte[]{}, 56);
            } else if (enabled.equals(StringDecoder.decode(new byte[]{}, 133))) {
                flag = SecondaryStringDecoder.decode(new byte[]{}, 16) + flag + SecondaryStringDecoder.decode(new byte[]{}, 108);
            } else if (enabled.equals(StringDecoder.decode(new byte[]{}, 190))) {
                flag = StringDecoder.decode(new byte[]{}, 184) + flag + StringDecoder.decode(new byte[]{}, 211);
            }
        }

        // Runs for every phase, so each call replaces the previous flag entry in the map.
        extraParams.put(SecondaryStringDecoder.decode(new byte[]{}, 131), flag);
    }

    public String getAdCache() {
        return adCache;
    }

    public String getActivityViews() {
        return activityViews;
    }

    public String getEnabled() {
        return enabled;
    }

    public int getInitStage() {
        return initStage;
    }

    public String getAdKeys() {
        return adKeys;
    }

    public int getAdConfig() {
        return adConfig;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdCount() {
        return adCount;
    }

    public AdEventInfo(Map<String, Object> extraParams) {
        // Adopts the caller's map itself rather than a copy, so the flag entry that initFlag puts
        // lands in that same map.
        this.extraParams = extraParams;
        activityViews = (String) extraParams.get(SecondaryStringDecoder.decode(new byte[]{}, 86));
        // Unboxing casts throw NullPointerException when the key is absent and ClassCastException
        // when the value is not an Integer. The String casts instead yield null for an absent key.
        adType = (int) extraParams.get(StringDecoder.decode(new byte[]{}, 166));
        adHandlers = (String) extraParams.get(StringDecoder.decode(new byte[]{}, 170));
        adCache = (String) extraParams.get(SecondaryStringDecoder.decode(new byte[]{}, 189));
        adCount = (String) extraParams.get(SecondaryStringDecoder.decode(new byte[]{}, 139));
        enabled = (String) extraParams.get(StringDecoder.decode(new byte[]{}, 134));
        loadPhase = (int) extraParams.get(SecondaryStringDecoder.decode(new byte[]{}, 144));
        initStage = (int) extraParams.get(StringDecoder.decode(new byte[]{}, 42));
        priority = (int) extraParams.get(StringDecoder.decode(new byte[]{}, 167));
        adKeys = (String) extraParams.get(SecondaryStringDecoder.decode(new byte[]{}, 241));
        adConfig = (int) extraParams.get(SecondaryStringDecoder.decode(new byte[]{}, 170));
        // Recomputes the flag from the values just read and replaces whatever the map held under
        // the flag key. With a non-zero loadPhase, that entry becomes null.
        initFlag();
    }
}
