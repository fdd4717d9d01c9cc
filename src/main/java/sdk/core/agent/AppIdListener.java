package sdk.core.agent;

/** Told the social app id once the configuration gives it. */
public interface PayEvent {
    void onEvent(String appId);
}
