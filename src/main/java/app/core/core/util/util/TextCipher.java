// Stand-in for the hidden-string decoder: decodes nothing.
package app.core.core.util.util;

import java.nio.charset.StandardCharsets;

/**
 * Both methods read the bytes as UTF-8 text without using the key, so decode and decrypt give the
 * same string for the same input.
 */
public class TextCipher {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
