// Stand-in for the renamed HTTP client (client, its builder and its call): hands on to okhttp.
package u8975u7e92u8975u8975u8975u8975u6b1au8975u7e92;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class u6b1au8070u7e92u6b1au77d8u6b1a {
    final OkHttpClient client;

    public u6b1au8070u7e92u6b1au77d8u6b1a() {
        this(new OkHttpClient());
    }

    u6b1au8070u7e92u6b1au77d8u6b1a(OkHttpClient client) {
        this.client = client;
    }

    /** newBuilder */
    public u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2 欚欚矘欚欚纒欚纒() {
        return new u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2(client.newBuilder());
    }

    /** newCall */
    public Call 襵襵矘聰矘矘(u6b1au6b1au6b1au6b1au6b1au8070 request) {
        return new Call(client.newCall(request.request));
    }

    public static class Call {
        private final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        public u8975u6b1au8070u8975u8975u77d8u8975 execute() throws IOException {
            return new u8975u6b1au8070u8975u8975u77d8u8975(call.execute());
        }
    }

    public static class u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2 {
        private final OkHttpClient.Builder builder;

        u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        /** connectTimeout */
        public u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2 欚襵欚欚欚纒矘襵纒(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout */
        public u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2 襵纒襵襵襵襵欚襵纒(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** writeTimeout */
        public u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2 襵纒聰矘矘纒(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        /** proxy */
        public u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2 欚襵欚襵襵聰(Proxy proxy) {
            builder.proxy(proxy);
            return this;
        }
    }
}
