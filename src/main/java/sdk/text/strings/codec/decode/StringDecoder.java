// Stand-in for the hidden-string decoder: decodes nothing.
package sdk.text.strings.codec.decode;

import java.nio.charset.StandardCharsets;

public class StringDecoder {
    public static String decodeString(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
