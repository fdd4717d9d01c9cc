// Stand-in for the hidden-string decoder: decodes nothing.
package stringguard.runtime.runtime.decoder.decoder;

import java.nio.charset.StandardCharsets;

public class StringDecoder {
    public static String adData(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
