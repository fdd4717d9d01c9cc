package ad.load.core;

/**
 * An ad request: its placement, unit id, state (0 idle, 1 loaded, 2 shown) and host. The shared
 * instance loads, shows and preloads the requests handed to it.
 */
public class AdRequest2 {

    public static AdRequest2 instance;
    public String placementId;
    public String adUnitId;
    public int state;
    public ActivityHost host;

    public static AdRequest2 getInstance() {
        if (instance == null) {
            instance = new AdRequest2();
        }
        return instance;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void load(String placementId) {
        this.placementId = placementId;
    }

    public void load(AdRequest2 request, ActivityHost host) {
        request.host = host;
        request.load(request.adUnitId);
        request.setState(1);
    }

    public void preload(AdRequest2 request) {
        request.load(request.adUnitId);
        request.setState(1);
    }

    public void show(AdRequest2 request) {
        request.setState(2);
    }

    public void close() {
        setState(0);
    }

    public void release() {
        close();
        host = null;
    }
}
