/*
 * Sends asynchronous GET requests through one shared OkHttp client and reports back through
 * HttpCallback, passing the body text, or an empty string when the URL is malformed or the call
 * fails.
 */
package app.module.core.common.net;

import java.io.IOException;
import java.util.Map;

import app.module.core.common.net.common.HttpCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Asynchronous GET: the callback gets the reply's body, or an empty body when the call fails. */
public class HttpRequest {

    /**
     * One client serves every request, so all requests share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static HttpRequest create() {
        return new HttpRequest();
    }

    public void enqueue(String url, Map<String, String> params, final HttpCallback callback, String tag) {
        Request request;
        try {
            // HttpUrl.get throws IllegalArgumentException for a malformed URL; that case calls
            // back at once, on the caller's thread, with an empty body.
            HttpUrl.Builder link = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    link.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            request = new Request.Builder().url(link.build()).tag(tag).build();
        } catch (IllegalArgumentException e) {
            callback.onResponse(new HttpResponse(""));
            return;
        }
        // The callbacks below run on OkHttp's background threads, not on the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResponse(new HttpResponse(""));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is passed on for any HTTP status, error codes included, and
                // try-with-resources closes the response afterwards.
                try (Response reply = response) {
                    callback.onResponse(new HttpResponse(reply.body().string()));
                }
            }
        });
    }
}
