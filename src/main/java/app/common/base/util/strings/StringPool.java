// Stand-in for the hidden-string decoder: decodes nothing.
package app.common.base.util.strings;

import java.nio.charset.StandardCharsets;

public class StringPool {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
