// Stand-in for the hidden-string decoder: decodes nothing.
package app.core.common.sdk.strings;

import java.nio.charset.StandardCharsets;

public class Keys {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
