package ads.load.core.model;

/**
 * Told when the ad of a request is shown.
 */
public interface AdCallback {

    void onAdShow(AdRequestInfo adRequestInfo);
}
