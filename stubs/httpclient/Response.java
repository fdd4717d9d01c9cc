// Stand-in for the renamed HTTP client's response body: hands on to okhttp.
package httpclient;

import java.io.InputStream;

import okhttp3.ResponseBody;

public class Response {
    private final ResponseBody body;

    Response(ResponseBody body) {
        this.body = body;
    }

    public long contentLength() {
        return body.contentLength();
    }

    public InputStream byteStream() {
        return body.byteStream();
    }

    public void close() {
        body.close();
    }
}
