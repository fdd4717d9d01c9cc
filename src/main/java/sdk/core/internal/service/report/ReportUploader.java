/*
 * Queues report payloads and posts them over HTTP from a background thread. enqueue adds to a
 * thread-safe list, and the worker that init starts polls that list every 10 ms, sending the
 * oldest entry through impl one at a time. The report address comes from the SDK's stored config
 * once that is readable, and from a built-in default otherwise. instance() calls init, which runs
 * only once per object, so the worker starts once.
 */
package sdk.core.internal.service.report;

import android.text.TextUtils;

import java.net.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import sdk.core.internal.common.log.Logger2;
import app.core.lib.base.module.Module;
import app.core.lib.base.util.Bootstrap;
import sdk.core.internal.service.config.ConfigManager;
import sdk.shared.internal.common.text.StringDecoder;
import sdk.shared.internal.common.text.TextDecoder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ReportUploader extends Module {
    /**
     * A copy-on-write list, so the worker can read and remove entries while other threads add
     * them, at the cost of a full copy on each change.
     */
    public CopyOnWriteArrayList<String> queue = new CopyOnWriteArrayList<>();
    public OkHttpClient client = null;
    public boolean initialized = false;
    public String address;

    public ReportUploader() {
        new Bootstrap();
        address = "";
    }

    public static ReportUploader instance() {
        ReportUploader instance = (ReportUploader) Module.getInstance(ReportUploader.class);
        instance.init();
        return instance;
    }

    public void enqueue(String str) {
        queue.add(str);
    }

    /**
     * Once found, the config address is cached in the field, so later calls skip the preferences.
     * Until the context is set, or while the config lacks the value, the default is returned and
     * the lookup is tried again on the next call.
     */
    public final String get_addr() {
        if (TextUtils.isEmpty(address) && ConfigManager.getInstance().getConfig() != null) {
            if (!TextUtils.isEmpty(ConfigManager.getInstance().getConfig().getString(TextDecoder.decode(new byte[]{}, 163), ""))) {
                address = ConfigManager.getInstance().getConfig().getString(StringDecoder.decode(new byte[]{}, 159), "");
            }
        }
        if (TextUtils.isEmpty(address)) {
            return StringDecoder.decode(new byte[]{}, 185);
        }
        return address;
    }

    public static void start(ReportUploader uploader, String payload) {
        uploader.impl(payload);
    }

    /**
     * Creates the HTTP client, sets up its builder and starts the queue worker once.
     */
    public final synchronized void init() {
        // The flag together with synchronized makes repeated and concurrent calls return without
        // starting a second worker.
        if (initialized) return;
        initialized = true;
        OkHttpClient.Builder clientBuilder = (client = new OkHttpClient()).newBuilder();
        clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(10L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(10L, TimeUnit.SECONDS);
        clientBuilder.proxy(Proxy.NO_PROXY);
        startWorker();
    }

    // Posts the payload to the report address, at most three attempts; any error ends the attempts.
    public final void impl(String payload) {
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse(TextDecoder.decode(new byte[]{}, 10)), payload.getBytes());

            int start = 0;
            // A status other than 200 retries at once with no delay, and the request body is built
            // once and reused on every try.
            while (start++ < 3) {

                try {
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(get_addr());
                    requestBuilder.post(requestBody);
                    Request request = requestBuilder.build();
                    Response response = client.newCall(request).execute();
                    int code = response.code();
                    response.message();
                    String body = response.body().string();
                    Logger2.log(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 158) + body);
                    if (code == 200) {
                        break;
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    break;
                }
            }

        } catch (Throwable throwable) {
            // Catches failures before the loop, such as a null payload.
            throwable.printStackTrace();
        }
    }

    public void startWorker() {
        new Thread() {
            {
                // A daemon thread, so it never keeps the process alive on its own.
                setDaemon(true);
            }

            @Override
            public void run() {
                super.run();
                while (true) {
                    try {
                        // The 10 ms pause stops the loop from spinning on an empty queue; an
                        // interrupt is printed and the loop goes on.
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (ReportUploader.this.queue.size() > 0) {
                        // Takes the oldest payload and sends it on this same thread, so one slow
                        // post holds up every payload behind it.
                        String string = ReportUploader.this.queue.remove(0);
                        ReportUploader.start(ReportUploader.this, string);
                    }

                }
            }
        }.start();
    }


}
