/*
 * Carries an agent's outcome as an int code and a message, and flattens them into a string map
 * under the keys code and message, with the code written as decimal text.
 */
package sdk.core.agent;

import java.util.HashMap;

/** A social agent's answer: a code (0 for success) and a message. */
public class AgentResult {
    private final int code;
    private final String message;

    public AgentResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public void writeTo(HashMap<String, String> map) {
        map.put("code", String.valueOf(code));
        map.put("message", message);
    }

    /**
     * Builds a new map on each call, so the caller owns it; writeTo instead overwrites those two
     * keys in a map the caller already has.
     */
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        writeTo(map);
        return map;
    }
}
