package ad.load.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the live reward ads.
 */
public class GameSdkApi {

    public static GameSdkApi instance;
    public List<RewardAd> rewardAds = new ArrayList<>();

    public static GameSdkApi getInstance() {
        if (instance == null) {
            instance = new GameSdkApi();
        }
        return instance;
    }

    public void unregister(RewardAd rewardAd) {
        rewardAds.remove(rewardAd);
    }
}
