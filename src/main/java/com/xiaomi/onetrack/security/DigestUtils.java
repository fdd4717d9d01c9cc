/*
 * Computes message digests of strings or byte arrays with several algorithms whose names are
 * decoded at call time, and turns the results into hex text. String inputs become bytes through
 * getBytesOrNull with a decoded charset name and are passed to the byte[] overloads, which each
 * fetch a new MessageDigest from getDigest; the Hex variants hand that result to toHexString.
 * formattedDigest takes its own route through BigInteger and String.format and reports failure as
 * an empty string. The only state shared between calls is the two constant hex tables.
 */
package com.xiaomi.onetrack.security;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import stringguard.runtime.support.decode.impl.StringDecoder;
import stringguard.runtime.support.decode.impl.StringDecoder2;

public class DigestUtils {
    private final static char[] HEX_LOWER = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private final static char[] HEX_UPPER = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private static final String DEFAULT_TEXT =
            StringDecoder2.decode(new byte[]{}, 155);

    /**
     * Wraps the checked NoSuchAlgorithmException in an unchecked RuntimeException carrying only
     * its message, so callers need no throws clause and an unavailable algorithm surfaces at the
     * call site.
     */
    private static MessageDigest getDigest(String algo) {
        try {
            return MessageDigest.getInstance(algo);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * @param s 待计算摘要的字符串
     * @return 摘要后的字节数组
     */
    public static byte[] primaryDigest(String s) {
        // If s is null or the charset name is rejected, getBytesOrNull yields null and the byte[]
        // overload receives null.
        return primaryDigest(getBytesOrNull(s, StringDecoder2.decode(new byte[]{}, 219)));
    }

    /**
     * @param input 待计算摘要的字符串
     * @return 小写十六进制的摘要
     */
    public static String primaryDigestHex(String input) {
        return toHexString(primaryDigest(input), true);
    }

    public static String tertiaryDigestHex(String input) {
        return toHexString(tertiaryDigest(input), true);
    }

    public static String secondaryDigestHex(String input) {
        return toHexString(secondaryDigest(input), true);
    }

    public static byte[] secondaryDigest(String input) {
        return secondaryDigest(getBytesOrNull(input, StringDecoder2.decode(new byte[]{}, 187)));
    }

    public static byte[] tertiaryDigest(String input) {
        return getTertiaryDigest().digest(getBytesOrNull(input, StringDecoder2.decode(new byte[]{}, 225)));
    }

    public static String hashString(String input) {
        // Null and empty input both return "" without any digest; other input is converted with
        // the platform default charset, unlike the other String overloads.
        if (TextUtils.isEmpty(input)) return "";
        return formattedDigest(input.getBytes());
    }

    public static String primaryDigestHex(byte[] input) {
        return toHexString(primaryDigest(input), true);
    }

    private static MessageDigest getTertiaryDigest() {
        return getDigest(StringDecoder.decode(new byte[]{}, 200));
    }

    public static String secondaryDigestHex(byte[] input) {
        return toHexString(secondaryDigest(input), true);
    }

    public static String formattedDigest(byte[] input) {
        String result = "";
        if (input != null) {
            try {
                MessageDigest digest =
                        MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 170));
                digest.update(input);
                // Signum 1 reads the digest as a non-negative number, so a first byte such as 0x9F
                // gives no minus sign; BigInteger also drops leading zero bytes, so the output
                // width depends on the format string.
                BigInteger digestNum = new BigInteger(1, digest.digest());
                result = String.format(StringDecoder.decode(new byte[]{}, 22), digestNum);
            } catch (Exception e) {
                // Any failure, including an unknown algorithm, is logged and leaves result as "",
                // the same value a null input produces.
                Logger2.warn(StringDecoder.decode(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 113) + e);
            }

        }
        return result.toLowerCase();
    }

    private static MessageDigest getPrimaryDigest() {
        return getDigest(StringDecoder2.decode(new byte[]{}, 9));
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigest(StringDecoder2.decode(new byte[]{}, 250));
    }

    public static byte[] secondaryDigest(byte[] input) {
        return getSecondaryDigest().digest(input);
    }

    /**
     * @param input 待计算摘要的byte数组
     * @return 摘要后的字节数组
     */
    public static byte[] primaryDigest(byte[] input) {
        return getPrimaryDigest().digest(input);
    }

    public static String toHexString(byte[] data, boolean isLower) {
        // isLower selects the table, so byte 0xAB becomes "ab" or "AB".
        return new String(encodeHex(data, isLower ? HEX_LOWER : HEX_UPPER));
    }

    private static char[] encodeHex(byte[] data, char[] digits) {
        // A null array throws NullPointerException here; each byte needs two characters, hence the
        // length shifted left by one.
        int len = data.length;
        char[] out = new char[len << 1];
        for (int i = 0, j = 0; i < len; i++) {
            // Masking with 0xF0 before the unsigned shift removes sign extension: byte -85 (0xAB)
            // gives 0xA0 >>> 4 = 10, 'a', and the low mask gives 11, 'b'.
            out[j++] = digits[(0xF0 & data[i]) >>> 4];
            out[j++] = digits[0x0F & data[i]];
        }
        return out;
    }

    /**
     * Returns null instead of throwing for null input or an unsupported charset name.
     */
    private static byte[] getBytesOrNull(String input, String enc) {
        if (input == null)
            return null;

        try {
            return input.getBytes(enc);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

}
