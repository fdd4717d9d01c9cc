package ads.load.core.model;

import java.util.Map;

import ads.text.crypt.codec.impl.StringDecoder;
import ads.text.crypt.codec.impl.TextDecoder;

/**
 * An ad request as the dispatcher builds it: its parameters, read under the keys the dispatcher
 * writes them under, and the time it was made.
 */
public class AdRequestInfo {

    public Map<String, String> params;
    public long timeStamp = System.currentTimeMillis();

    public AdRequestInfo(Map<String, String> params) {
        this.params = params;
    }

    public String getAdKey() {
        return params.get(StringDecoder.decode(new byte[0], 165));
    }

    public String getAdSlot() {
        return params.get(StringDecoder.decode(new byte[0], 12));
    }

    public String getAdSlotName() {
        return params.get(TextDecoder.decode(new byte[0], 211));
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
