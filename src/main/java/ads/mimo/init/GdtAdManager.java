/*
 * Ad type manager whose handleAd stores the request by slot name, the same as showAd.
 */
package ads.mimo.init;

import ads.load.core.model.AdRequestInfo;

public class GdtAdManager extends AdTypeManager {

    public void handleAd(AdRequestInfo adRequestInfo) {
        showAd(adRequestInfo);
    }
}
