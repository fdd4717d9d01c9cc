package ads.mimo.init;

import ads.load.core.model.AdRequestInfo;

public class GameSdkApi extends AdTypeManager {

    public void handleAd(AdRequestInfo adRequestInfo) {
        showAd(adRequestInfo);
    }
}
