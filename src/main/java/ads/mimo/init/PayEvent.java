/*
 * Ad type manager whose onAdClose removes the slot's stored request and whose getAdCache returns
 * it, or null if there is none.
 */
package ads.mimo.init;

import ads.load.core.model.AdRequestInfo;

public class PayEvent extends AdTypeManager {

    public void onAdClose(AdRequestInfo adRequestInfo) {
        destroy(adRequestInfo);
    }

    public AdRequestInfo getAdCache(AdRequestInfo adRequestInfo) {
        return requests.get(adRequestInfo.getAdSlotName());
    }
}
