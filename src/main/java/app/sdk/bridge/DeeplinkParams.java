package app.sdk.bridge;

import java.util.HashMap;

/**
 * Holds the parameters that a deeplink brought in and the host's ad flag.
 */
public class DeeplinkParams {

    private static DeeplinkParams instance;
    public final HashMap<String, String> deeplinkParams = new HashMap<>();
    public int hideAdFlag;

    public static synchronized DeeplinkParams getInstance() {
        if (instance == null) {
            instance = new DeeplinkParams();
        }
        return instance;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams.putAll(params);
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }
}
