package app.sdk.core.core.util;

/**
 * The SDK's current stage, set as the host's activities come up.
 */
public class SdkBridgeApi {

    public static int state;

    public static void setState(int state) {
        SdkBridgeApi.state = state;
    }
}
