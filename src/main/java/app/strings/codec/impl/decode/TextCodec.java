// Stand-in for the hidden-string decoder: decodes nothing.
package app.strings.codec.impl.decode;

import java.nio.charset.StandardCharsets;

public class TextCodec {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
