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

import u8975u7e92u8975u8975u8975u8975u6b1au8975u7e92.u6b1au6b1au6b1au6b1au6b1au8070;
import u8975u7e92u8975u8975u8975u8975u6b1au8975u7e92.u6b1au7e92u8975u8975u7e92u8070u8975u7e92u77d8;
import u8975u7e92u8975u8975u8975u8975u6b1au8975u7e92.u6b1au8070u7e92u6b1au77d8u6b1a;
import u8975u7e92u8975u8975u8975u8975u6b1au8975u7e92.u8975u6b1au8070u8975u8975u77d8u8975;
import u8975u7e92u8975u8975u8975u8975u6b1au8975u7e92.u8975u6b1au8975u7e92u77d8u7e92u8975u8070;

public class PayEvent extends Module {
    public CopyOnWriteArrayList<String> activityViews = new CopyOnWriteArrayList<>();
    public u6b1au8070u7e92u6b1au77d8u6b1a application = null;
    public boolean adHandlers = false; // isInited
    public String adCache;

    public PayEvent() {
        new Bootstrap();
        adCache = "";
    }

    public static PayEvent instance() {
        PayEvent instance = (PayEvent) Module.getInstance(PayEvent.class);
        instance.init();
        return instance;
    }

    public void enqueue(String str) {
        activityViews.add(str);
    }

    public final String get_addr() {
        if (TextUtils.isEmpty(adCache) && ConfigManager.getInstance().getConfig() != null) {
            if (!TextUtils.isEmpty(ConfigManager.getInstance().getConfig().getString(TextDecoder.decode(new byte[]{}, 163), ""))) {
                adCache = ConfigManager.getInstance().getConfig().getString(StringDecoder.decode(new byte[]{}, 159), "");
            }
        }
        if (TextUtils.isEmpty(adCache)) {
            return StringDecoder.decode(new byte[]{}, 185);
        }
        return adCache;
    }

    public static void start(PayEvent math, String test2) {
        math.impl(test2);
    }

    /**
     * Creates the HTTP client, sets up its builder and starts the queue worker once.
     */
    public final synchronized void init() {
        if (adHandlers) return;
        adHandlers = true;
        u6b1au8070u7e92u6b1au77d8u6b1a.u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2 clientBuilder = (application = new u6b1au8070u7e92u6b1au77d8u6b1a()).欚欚矘欚欚纒欚纒();
        clientBuilder.欚襵欚欚欚纒矘襵纒(10L, TimeUnit.SECONDS);
        clientBuilder.襵纒襵襵襵襵欚襵纒(10L, TimeUnit.SECONDS);
        clientBuilder.襵纒聰矘矘纒(10L, TimeUnit.SECONDS);
        clientBuilder.欚襵欚襵襵聰(Proxy.NO_PROXY);
        startWorker();
    }

    // Posts the payload to the report address, at most three attempts; any error ends the attempts.
    public final void impl(String test2) {
        try {
            u6b1au7e92u8975u8975u7e92u8070u8975u7e92u77d8 builder = u6b1au7e92u8975u8975u7e92u8070u8975u7e92u77d8.欚襵欚襵襵聰(u8975u6b1au8975u7e92u77d8u7e92u8975u8070.欚襵欚欚欚纒矘襵纒(TextDecoder.decode(new byte[]{}, 10)), test2.getBytes());

            int start = 0;
            while (start++ < 3) {

                try {
                    u6b1au6b1au6b1au6b1au6b1au8070.u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2 requestBuilder = new u6b1au6b1au6b1au6b1au6b1au8070.u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2();
                    requestBuilder.襵欚纒矘聰欚纒聰(get_addr());
                    requestBuilder.襵纒欚聰聰襵(builder);
                    u6b1au6b1au6b1au6b1au6b1au8070 request = requestBuilder.襵纒聰矘矘纒();
                    u8975u6b1au8070u8975u8975u77d8u8975 bit = application.襵襵矘聰矘矘(request).execute();
                    int code = bit.襵欚纒矘聰欚纒聰();
                    bit.襵襵矘欚矘欚襵襵襵欚();
                    String body = bit.欚矘襵矘襵聰襵聰襵欚().string();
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
            throwable.printStackTrace();
        }
    }

    public void startWorker() {
        new Thread() {
            {
                setDaemon(true);
            }

            @Override
            public void run() {
                super.run();
                while (true) {
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (PayEvent.this.activityViews.size() > 0) {
                        String string = PayEvent.this.activityViews.remove(0);
                        PayEvent.start(PayEvent.this, string);
                    }

                }
            }
        }.start();
    }


}
