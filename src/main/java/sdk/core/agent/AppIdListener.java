package sdk.core.agent;

/** Told the social app id once the configuration gives it. */
public interface AppIdListener {
    void onEvent(String appId);
}
