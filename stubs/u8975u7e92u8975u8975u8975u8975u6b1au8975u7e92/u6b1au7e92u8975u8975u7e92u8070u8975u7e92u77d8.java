// Stand-in for the renamed HTTP client's request body: hands on to okhttp.
package u8975u7e92u8975u8975u8975u8975u6b1au8975u7e92;

import okhttp3.RequestBody;

public class u6b1au7e92u8975u8975u7e92u8070u8975u7e92u77d8 {
    final RequestBody body;

    u6b1au7e92u8975u8975u7e92u8070u8975u7e92u77d8(RequestBody body) {
        this.body = body;
    }

    /** create(type, bytes) */
    public static u6b1au7e92u8975u8975u7e92u8070u8975u7e92u77d8 欚襵欚襵襵聰(u8975u6b1au8975u7e92u77d8u7e92u8975u8070 type, byte[] content) {
        return new u6b1au7e92u8975u8975u7e92u8070u8975u7e92u77d8(RequestBody.create(content, type == null ? null : type.type));
    }
}
