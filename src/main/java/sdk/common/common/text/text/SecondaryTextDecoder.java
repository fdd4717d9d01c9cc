// Stand-in for the hidden-string decoder: decodes nothing.
package sdk.common.common.text.text;

import java.nio.charset.StandardCharsets;

public class SecondaryTextDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
