// Stand-in for the hidden-string decoder: decodes nothing.
package app.common.common.text.text;

import java.nio.charset.StandardCharsets;

public class TextDecoder2 {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
