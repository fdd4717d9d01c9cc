// Stand-in for the hidden-string decoder: decodes nothing.
package stringcodec.runtime.core.decode.impl;

import java.nio.charset.StandardCharsets;

public class StringDecoder {
    public static String adData(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
