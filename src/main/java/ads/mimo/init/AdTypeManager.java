package ads.mimo.init;

import java.util.HashMap;
import java.util.Map;

import ads.load.core.model.AdCallback;
import ads.load.core.model.AdRequestInfo;

/**
 * What each per-type ad manager of the dispatcher does: keeps the requests it is handed by slot
 * name until they are destroyed.
 */
public class AdTypeManager {

    public Map<String, AdRequestInfo> requests;

    public void init() {
        requests = new HashMap<>();
    }

    public void showAd(AdRequestInfo adRequestInfo) {
        requests.put(adRequestInfo.getAdSlotName(), adRequestInfo);
    }

    public void loadAd(AdRequestInfo adRequestInfo) {
        requests.put(adRequestInfo.getAdSlotName(), adRequestInfo);
    }

    public void onAdShow(AdRequestInfo adRequestInfo, AdCallback callback) {
        showAd(adRequestInfo);
        callback.onAdShow(adRequestInfo);
    }

    public void destroy(AdRequestInfo adRequestInfo) {
        requests.remove(adRequestInfo.getAdSlotName());
    }
}
