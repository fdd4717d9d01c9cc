// Stand-in for the hidden-string decoder: decodes nothing.
package u6b1au8975u6b1au6b1au6b1au7e92u77d8u8975u7e92.u6b1au6b1au8070u8975u8070u6b1au7e92u7e92.u6b1au6b1au8070u8975u8070u6b1au7e92u7e92.u6b1au8070u7e92u6b1au8070u8975.u6b1au8070u7e92u6b1au8070u8975;

import java.nio.charset.StandardCharsets;

public class u6b1au6b1au8070u8975u8070u6b1au7e92u7e92_2 {
    public static String 欚聰纒欚聰襵(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
