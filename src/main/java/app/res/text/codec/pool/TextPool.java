// Stand-in for the hidden-string decoder: decodes nothing.
package app.res.text.codec.pool;

import java.nio.charset.StandardCharsets;

public class TextPool {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
