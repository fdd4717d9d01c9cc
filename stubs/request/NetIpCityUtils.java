// Renamed copy of the HTTP client's media type (okhttp3.MediaType): hands the parsing on to okhttp.
package request;

import okhttp3.MediaType;

public final class NetIpCityUtils {
    /** Null when the text is no media type. */
    public final MediaType mediaType;

    private NetIpCityUtils(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public static NetIpCityUtils parse(String type) {
        return new NetIpCityUtils(MediaType.parse(type));
    }
}
