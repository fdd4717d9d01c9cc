package app.core.base.util.http;

/**
 * A reply of the HTTP client: its body and its status code.
 */
public class HttpResponse {

    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    /** The reply's status code. */
    public int getCode() {
        return code;
    }
}
