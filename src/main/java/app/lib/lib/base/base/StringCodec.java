// Stand-in for the hidden-string decoder: decodes nothing.
package app.lib.lib.base.base;

import java.nio.charset.StandardCharsets;

public class StringCodec {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
