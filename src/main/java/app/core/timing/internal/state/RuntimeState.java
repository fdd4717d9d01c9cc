package app.core.timing.internal.state;

/**
 * Settings of the event upload: the application name it runs for and the server addresses.
 */
public class RuntimeState {

    private static final RuntimeState instance = new RuntimeState();

    public String appName = "";
    public String uploadUrl = "";
    public String backupUrl = "";

    public static RuntimeState getInstance() {
        return instance;
    }
}
