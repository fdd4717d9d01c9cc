/*
 * Lazily created shared list of reward ads; unregister removes the first entry equal to its
 * argument and does nothing when none matches.
 */
package ad.load.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the live reward ads.
 */
public class RewardAdRegistry {

    public static RewardAdRegistry instance;
    public List<RewardAd> rewardAds = new ArrayList<>();

    public static RewardAdRegistry getInstance() {
        if (instance == null) {
            instance = new RewardAdRegistry();
        }
        return instance;
    }

    public void unregister(RewardAd rewardAd) {
        rewardAds.remove(rewardAd);
    }
}
