// Stand-in for the hidden-string decoder: decodes nothing.
package app.shared.common.utils.strings;

import java.nio.charset.StandardCharsets;

public class StringDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
