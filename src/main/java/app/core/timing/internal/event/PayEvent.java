package app.core.timing.internal.event;

/**
 * The application's event context: the key its saved values go under and its handler names.
 */
public class PayEvent {

    private static final PayEvent instance = new PayEvent();

    public String activityViews = "";
    public String adHandlers = "";

    public static PayEvent application() {
        return instance;
    }

    public String getAdHandlers() {
        return adHandlers;
    }
}
