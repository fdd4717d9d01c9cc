// Stand-in for the hidden-string decoder: decodes nothing.
package app.lib.base.text.codec;

import java.nio.charset.StandardCharsets;

public class StringPool {
    public static String activityViews(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
