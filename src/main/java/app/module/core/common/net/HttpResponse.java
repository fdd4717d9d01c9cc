/*
 * Immutable holder for a reply body; the body is empty when the request failed.
 */
package app.module.core.common.net;

public class HttpResponse {

    private final String body;

    public HttpResponse(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
