/*
 * Receives the HttpResponse from HttpRequest.enqueue, whether the call succeeded or failed.
 */
package app.module.core.common.net.common;

import app.module.core.common.net.HttpResponse;

public interface HttpCallback {
    void onResponse(HttpResponse response);
}
