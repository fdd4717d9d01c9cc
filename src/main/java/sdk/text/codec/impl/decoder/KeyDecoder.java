// Stand-in for the hidden-string decoder: decodes nothing.
package sdk.text.codec.impl.decoder;

import java.nio.charset.StandardCharsets;

public class KeyDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
