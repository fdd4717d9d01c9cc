/*
 * Keeps one lazily created requester around a single OkHttpClient. Both post and get go through
 * call, which builds the URL from the string plus any query parameters, sends the request
 * synchronously on the calling thread, and fills a fresh HttpResult with the outcome. The result
 * also records the elapsed milliseconds.
 */
package app.sdk.core.common.network;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Blocking HTTP calls for ApiClient; a failed call keeps HttpResult's default status and carries the error. */
public class HttpRequester {

    private static HttpRequester instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized HttpRequester getInstance() {
        if (instance == null) {
            instance = new HttpRequester();
        }
        return instance;
    }

    /**
     * A null body makes call leave the builder's default method, so the request goes out as a GET.
     */
    public HttpResult post(String url, RequestBody body) {
        return call(url, null, body);
    }

    public HttpResult get(String url, Map<String, String> params) {
        return call(url, params, null);
    }

    /**
     * Any exception is caught, whether from parsing the URL, the network or reading the body. For
     * example, a malformed url makes HttpUrl.get throw before anything is sent, so the result
     * keeps status 500 and null data, with the exception's text as its message.
     */
    private HttpResult call(String url, Map<String, String> params, RequestBody body) {
        HttpResult event = new HttpResult();
        event.setName(url);
        long start = System.currentTimeMillis();
        try {
            HttpUrl.Builder link = HttpUrl.get(url).newBuilder();
            // Each entry is added with addQueryParameter, which encodes the key and value. A null
            // map adds nothing.
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    link.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            Request.Builder request = new Request.Builder().url(link.build());
            if (body != null) {
                request.post(body);
            }
            // Try-with-resources closes the response even when reading the body throws. A non-2xx
            // code is stored as it is and is not treated as an error.
            try (Response response = client.newCall(request.build()).execute()) {
                event.setStatus(response.code());
                event.setMessage(response.message());
                event.setData(response.body().bytes());
            }
        } catch (Exception e) {
            event.setMessage(String.valueOf(e));
        }
        // The elapsed time is set on both the success path and the failure path.
        event.time = System.currentTimeMillis() - start;
        return event;
    }
}
