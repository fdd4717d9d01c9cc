// Stand-in for the renamed HTTP client's media type: hands on to okhttp.
package u8975u7e92u8975u8975u8975u8975u6b1au8975u7e92;

import okhttp3.MediaType;

public class u8975u6b1au8975u7e92u77d8u7e92u8975u8070 {
    final MediaType type;

    u8975u6b1au8975u7e92u77d8u7e92u8975u8070(MediaType type) {
        this.type = type;
    }

    /** parse: null when the text is no media type */
    public static u8975u6b1au8975u7e92u77d8u7e92u8975u8070 欚襵欚欚欚纒矘襵纒(String text) {
        MediaType type = MediaType.parse(text);
        return type == null ? null : new u8975u6b1au8975u7e92u77d8u7e92u8975u8070(type);
    }
}
