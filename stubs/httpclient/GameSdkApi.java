// Stand-in for the renamed HTTP client's call: hands on to okhttp.
package httpclient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

public class GameSdkApi {
    private final Call call;

    GameSdkApi(Call call) {
        this.call = call;
    }

    public void enqueue(OrderPayManager callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(GameSdkApi.this, e);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                callback.onResponse(GameSdkApi.this, new AdSettings(response));
            }
        });
    }

    public void cancel() {
        call.cancel();
    }
}
