package ads.mimo.init;

import ad.load.core.ActivityHost;
import ad.load.core.AdRequest2;
import ad.load.core.AdStateManager;

public class AdSlot{

    public boolean isReady(String... adPlacementsId) {
        return true;
    }

    /**
     * Load, show and preload all go through the shared AdRequest2 instance, passing the given
     * request along.
     */
    public void loadAd(AdRequest2 AdRequestInfo, ActivityHost uact) {
        AdRequest2.getInstance().load(AdRequestInfo, uact);
    }

    public void showAd(AdRequest2 AdRequestInfo) {
        AdRequest2.getInstance().show(AdRequestInfo);
    }

    /**
     * A null request is ignored; otherwise it is closed before its placement is reported.
     */
    public void close(AdRequest2 AdRequestInfo) {
        if (AdRequestInfo != null) {
            AdRequestInfo.close();
            // report the closed placement to the shared state manager
            AdStateManager.getInstance().onAdClosed(AdRequestInfo.getPlacementId());
        }
    }

    public void preload(AdRequest2 AdRequestInfo) {
        AdRequest2.getInstance().preload(AdRequestInfo);
    }

    public void release(AdRequest2 AdRequestInfo) {
        AdRequestInfo.release();
    }
}
