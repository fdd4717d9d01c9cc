/*
 * Wraps the HttpRequester singleton for GET and POST calls. The constructor builds an HttpSettings
 * and calls init before any request. post logs each request and delegates, get turns any exception
 * into an empty HttpResult, and the string helpers wrap text in a RequestBody before reaching
 * post. postStringAsync runs that path on the worker pool.
 */
package app.sdk.core.common.network;

import android.util.Log;

import java.util.Map;

import app.core.core.common.common.StringDecoder;
import app.core.core.common.common.TextDecoder;
import app.sdk.core.common.executor.ThreadPool;
import app.sdk.core.common.util.MainThreadExecutor;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiClient {
    public ApiClient() {
        new HttpSettings();
        init();
    }

    /**
     * Only fetches the singleton so it exists before the first request; the returned instance is
     * dropped.
     */
    public final void init() {
        HttpRequester.getInstance();
    }

    public final HttpResult post(String url, RequestBody body) {
        // The message joins decoded text with the URL and the body's toString, not the body's
        // contents.
        String message = StringDecoder.decode(new byte[]{}, 23) + url + StringDecoder.decode(new byte[]{}, 104) + body.toString();
        Log.i(StringDecoder.decode(new byte[]{}, 58), message);
        return HttpRequester.getInstance().post(url, body);
    }

    public HttpResult get(String url) {
        return get(url, null);
    }

    public HttpResult get(String url, Map<String, String> map) {
        try {
            return HttpRequester.getInstance().get(url, map);
        } catch (Exception e) {
            return new HttpResult();
        }
    }

    public HttpResult postString(String url, String city) {
        // The two helpers differ only in the decoded media-type string given to MediaType.parse.
        return post(url, RequestBody.create(MediaType.parse(TextDecoder.decode(new byte[]{}, 227)), city));
    }

    public HttpResult postText(String url, String city) {
        return post(url, RequestBody.create(MediaType.parse(TextDecoder.decode(new byte[]{}, 225)), city));
    }

    // Runs postString on the worker pool and hands the result to the callback on the main thread.
    public void postStringAsync(final String url, final String city, final CheckRecord callback) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final HttpResult event = postString(url, city);
                MainThreadExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback still lets the request run; its result is then
                        // discarded.
                        if (callback != null) {
                            callback.onResult(event);
                        }
                    }
                });
            }
        });
    }

    public interface CheckRecord {
        void onResult(HttpResult response);
    }
}
