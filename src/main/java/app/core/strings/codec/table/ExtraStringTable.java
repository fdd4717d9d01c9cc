// Stand-in for the hidden-string decoder: decodes nothing.
package app.core.strings.codec.table;

import java.nio.charset.StandardCharsets;

public class ExtraStringTable {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
