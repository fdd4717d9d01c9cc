package app.core.base.util.http;

/**
 * A reply of the HTTP client: its body and its status code.
 */
public class PayEvent {

    private final int code;
    private final String body;

    public PayEvent(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public String getSignature() {
        return body;
    }

    /** The reply's status code. */
    public int getTime() {
        return code;
    }
}
