// Stand-in for the hidden-string decoder: decodes nothing.
package obfuscator.runtime.strings.codec.impl;

import java.nio.charset.StandardCharsets;

public class StringDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
