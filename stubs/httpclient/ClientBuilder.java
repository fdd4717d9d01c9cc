// Stand-in for the renamed HTTP client: hands on to okhttp.
package httpclient;

import okhttp3.OkHttpClient;

public class ClientBuilder {
    private final OkHttpClient client = new OkHttpClient();

    public GameSdkApi newCall(Request request) {
        return new GameSdkApi(client.newCall(request.request));
    }
}
