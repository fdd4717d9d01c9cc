package app.core.timing.internal.state;

import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the body of an upload request: the device facts and an empty event list.
 */
public class RequestFactory {

    private static final RequestFactory instance = new RequestFactory();

    public static RequestFactory getInstance() {
        return instance;
    }

    public JSONObject newRequest() throws JSONException {
        JSONObject request = new JSONObject();
        request.put("app", RuntimeState.getInstance().appName);
        request.put("brand", Build.BRAND);
        request.put("model", Build.MODEL);
        request.put("os", Build.VERSION.RELEASE);
        request.put("events", new JSONArray());
        return request;
    }
}
