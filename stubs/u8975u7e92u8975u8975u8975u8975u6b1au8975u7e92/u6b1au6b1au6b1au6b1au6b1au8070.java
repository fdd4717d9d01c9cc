// Stand-in for the renamed HTTP client's request and its builder: hands on to okhttp.
package u8975u7e92u8975u8975u8975u8975u6b1au8975u7e92;

import okhttp3.Request;

public class u6b1au6b1au6b1au6b1au6b1au8070 {
    final Request request;

    u6b1au6b1au6b1au6b1au6b1au8070(Request request) {
        this.request = request;
    }

    public static class u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2 {
        private final Request.Builder builder = new Request.Builder();

        /** url */
        public u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2 襵欚纒矘聰欚纒聰(String url) {
            builder.url(url);
            return this;
        }

        /** post */
        public u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2 襵纒欚聰聰襵(u6b1au7e92u8975u8975u7e92u8070u8975u7e92u77d8 body) {
            builder.post(body.body);
            return this;
        }

        /** build */
        public u6b1au6b1au6b1au6b1au6b1au8070 襵纒聰矘矘纒() {
            return new u6b1au6b1au6b1au6b1au6b1au8070(builder.build());
        }
    }
}
