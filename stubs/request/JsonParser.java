// Renamed copy of the HTTP client's request body (okhttp3.RequestBody): hands the work on to okhttp.
package request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class JsonParser extends RequestBody {
    private final RequestBody body;

    private JsonParser(RequestBody body) {
        this.body = body;
    }

    public static JsonParser create(NetIpCityUtils contentType, String content) {
        return new JsonParser(RequestBody.create(content, contentType.mediaType));
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
