/*
 * Holds four strings given to the constructor and four more values set by setAdInfo, and turns all
 * eight into one JSON object string through toJson.
 */
package ad.load.core;

import ad.common.text.codec.StringDecoder;
import ad.common.text.codec.StringDecoder2;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardAdInfo {

    public String activityViews;
    public String application;
    public String loadPhase;
    public String initStage;

    /**
     * Each field goes under a key string returned by a decoder call; org.json's put with a null
     * value drops that key, so unset string fields are left out of the output.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        final String keyEnabled = StringDecoder2.decode(new byte[]{}, 77);
        final String keyHandlers = StringDecoder.decode(new byte[]{}, 114);
        final String keyCache = StringDecoder.decode(new byte[]{}, 76);
        final String keyCount = StringDecoder2.decode(new byte[]{}, 37);
        final String keyActivityViews = StringDecoder.decode(new byte[]{}, 252);
        final String keyApplication = StringDecoder2.decode(new byte[]{}, 57);
        final String keyLoadPhase = StringDecoder.decode(new byte[]{}, 76);
        final String keyInitStage = StringDecoder2.decode(new byte[]{}, 118);
        try {
            jsonObject.put(keyEnabled, enabled);
            jsonObject.put(keyHandlers, adHandlers);
            jsonObject.put(keyCache, adCache);
            jsonObject.put(keyCount, adCount);
            jsonObject.put(keyActivityViews, activityViews);
            jsonObject.put(keyApplication, application);
            jsonObject.put(keyLoadPhase, loadPhase);
            jsonObject.put(keyInitStage, initStage);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    public String getApplication() {
        return application;
    }

    public RewardAdInfo(String activityViews, String application, String loadPhase, String initStage) {
        this.activityViews = activityViews;
        this.application = application;
        this.loadPhase = loadPhase;
        this.initStage = initStage;
    }

    /**
     * Until this runs, adHandlers, adCache and adCount are null and enabled is 0, so toJson writes
     * enabled as 0 and omits the other three.
     */
    public void setAdInfo(String handlers, String adCache, String adCount, int enabled) {
        this.adHandlers = handlers;
        this.adCache = adCache;
        this.adCount = adCount;
        this.enabled = enabled;
    }

    public String adHandlers;
    public String adCache;
    public String adCount;
    public int enabled;
}
