package app.core.sdk.api;

public class GameSdkApi {

    private static final long startTime = System.currentTimeMillis();

    /** When the SDK was first touched in this process. */
    public static long getStartTime() {
        return startTime;
    }
}
