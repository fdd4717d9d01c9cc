// Stand-in for the hidden-string decoder: decodes nothing.
package app.base.base.common.common;

import java.nio.charset.StandardCharsets;

public class TextDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
