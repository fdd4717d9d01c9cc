/*
 * Plain holder of three integer settings, each defaulting to 60, and a string map. toString prints
 * all four fields.
 */
package app.sdk.core.common.network;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.core.common.common.StringDecoder;
import app.core.core.common.common.TextDecoder;

public class HttpSettings {
    public int activityViews = 60;
    /**
     * A LinkedHashMap keeps insertion order, so toString lists the entries in the order they were
     * added.
     */
    public Map<String, String> adMap = new LinkedHashMap<>();
    public int adHandlers = 60;
    public int adCache = 60;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 234) + activityViews + StringDecoder.decode(new byte[]{}, 211) + adMap + TextDecoder.decode(new byte[]{}, 131) + adHandlers + StringDecoder.decode(new byte[]{}, 208) + adCache + '}';
    }
}
