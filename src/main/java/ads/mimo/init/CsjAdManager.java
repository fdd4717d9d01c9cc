/*
 * Ad type manager whose finishAd removes the slot's stored request, the same as destroy.
 */
package ads.mimo.init;

import ads.load.core.model.AdRequestInfo;

public class CsjAdManager extends AdTypeManager {

    public void finishAd(AdRequestInfo adRequestInfo) {
        destroy(adRequestInfo);
    }
}
