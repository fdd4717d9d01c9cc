package sdk.core.agent;

/** Told the result of a request made to a social agent. */
public interface AgentCallback {
    void onResult(AgentResult result);
}
