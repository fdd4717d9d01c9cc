/*
 * Formats a byte array as lowercase hex text, two characters per byte, high nibble first.
 */
package com.xiaomi.gamecenter.channel.util;

public final class ByteUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops the sign bits a negative byte carries, so -1 gives
            // "ff".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
