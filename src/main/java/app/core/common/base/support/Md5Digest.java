/*
 * Hashes bytes with MD5 and renders the 16-byte result as 32 lowercase hex digits, or returns an
 * empty string if MD5 is unavailable.
 */
package app.core.common.base.support;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hex digest of device id bytes. */
public final class Md5Digest {

    public static String digest(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // %02x pads to two digits and treats a byte as unsigned, so (byte) -1 becomes ff
                // and 10 becomes 0a.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
