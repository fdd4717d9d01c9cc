// Stand-in for the hidden-string decoder: decodes nothing.
package strings.runtime.track.codec;

import java.nio.charset.StandardCharsets;

public class TrackStringDecoder {
    public static String decodeText(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
