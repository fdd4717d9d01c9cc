// Stand-in for the renamed HTTP client's response: hands on to okhttp.
package httpclient;

public class AdSettings {
    private final okhttp3.Response response;

    AdSettings(okhttp3.Response response) {
        this.response = response;
    }

    public int code() {
        return response.code();
    }

    public String message() {
        return response.message();
    }

    public Response body() {
        return response.body() == null ? null : new Response(response.body());
    }
}
