package app.core.timing.internal.event;

/**
 * The application's event context: the key its saved values go under and its handler names.
 */
public class EventContext {

    private static final EventContext instance = new EventContext();

    public String storeKey = "";
    public String adHandlers = "";

    public static EventContext getInstance() {
        return instance;
    }

    public String getAdHandlers() {
        return adHandlers;
    }
}
