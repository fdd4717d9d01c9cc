// Stand-in for the hidden-string decoder: decodes nothing.
package stringcodec.runtime.shared.decode.internal;

import java.nio.charset.StandardCharsets;

public class StringDecoder2 {
    public static String timer(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
