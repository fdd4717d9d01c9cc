// Stand-in for the hidden-string decoder: decodes nothing.
package app.common.util.text.codec;

import java.nio.charset.StandardCharsets;

public class StringDecoder {
    public static String activityViews(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
