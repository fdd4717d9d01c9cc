// Stand-in for the hidden-string decoder: decodes nothing.
package obfuscation.strings.runtime.decoder.impl;

import java.nio.charset.StandardCharsets;

public class SecondaryStringDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
