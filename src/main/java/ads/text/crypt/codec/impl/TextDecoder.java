// Stand-in for the hidden-string decoder: decodes nothing.
package ads.text.crypt.codec.impl;

import java.nio.charset.StandardCharsets;

public class TextDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
