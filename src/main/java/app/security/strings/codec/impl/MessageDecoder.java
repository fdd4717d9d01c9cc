// Stand-in for the hidden-string decoder: decodes nothing.
package app.security.strings.codec.impl;

import java.nio.charset.StandardCharsets;

public class MessageDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
