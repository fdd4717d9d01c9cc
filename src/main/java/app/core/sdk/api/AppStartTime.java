package app.core.sdk.api;

public class AppStartTime {

    private static long startTime;

    /** Records the program's start; the Application calls it first. */
    public static void start() {
        startTime = System.currentTimeMillis();
    }

    /** When the program started. */
    public static long getStartTime() {
        return startTime;
    }
}
