// Stand-in for the renamed HTTP client's call callback.
package httpclient;

import java.io.IOException;

public interface OrderPayManager {
    void onFailure(GameSdkApi call, IOException e);

    void onResponse(GameSdkApi call, AdSettings response);
}
