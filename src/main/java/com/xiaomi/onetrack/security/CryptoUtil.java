/*
 * Provides symmetric encryption helpers. A shared 128-bit KeyGenerator is created once when the
 * class loads and backs generateKey. encryptAes and decryptAes take raw key bytes, while the
 * String variants build their key bytes from a String with getBytes. Output text is URL-safe
 * unwrapped Base64 or hex, and input is decoded the same way before it reaches
 * decryptWithKeyString. Cipher failures are logged and turned into null, so callers must check for
 * null.
 */
package com.xiaomi.onetrack.security;

import android.util.Base64;

import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import strings.runtime.track.codec.SecondaryTrackStringDecoder;
import strings.runtime.track.codec.TrackStringDecoder;

public class CryptoUtil {

    private static final String primaryText;

    private final static String secondaryText;

    private final static String extraText;

    static {
        primaryText = TrackStringDecoder.decodeText(new byte[]{}, 175);
    }

    static {
        secondaryText = TrackStringDecoder.decodeText(new byte[]{}, 63);
    }

    static {
        extraText = TrackStringDecoder.decodeText(new byte[]{}, 216);
    }

    /**
     * Set up by the static block below. It stays null if getInstance or init throws, because that
     * exception is only logged.
     */
    private static KeyGenerator keyGenerator;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(TrackStringDecoder.decodeText(new byte[]{}, 35));
            // Key size of 128 bits, so each generateKey call returns a fresh random key of that
            // size.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.error(Logger2.buildTag(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 13)),
                    SecondaryTrackStringDecoder.decodeText(new byte[]{}, 197),
                    e);
        }
    }

    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * Builds the key spec straight from the given bytes and decrypts the whole buffer in one
     * doFinal call. Any exception, such as a rejected key or malformed input, is logged along with
     * the data and key lengths, and the method returns null.
     */
    public static byte[] decryptAes(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    key, SecondaryTrackStringDecoder.decodeText(new byte[]{}, 177));
            Cipher cipher = Cipher
                    .getInstance(TrackStringDecoder.decodeText(new byte[]{}, 21));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 242),
                    SecondaryTrackStringDecoder.decodeText(new byte[]{}, 110),
                    e);
            Logger2.error(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 89),
                    TrackStringDecoder.decodeText(new byte[]{}, 53) + data.length + SecondaryTrackStringDecoder.decodeText(new byte[]{}, 59) + key.length);
            return null;
        }
    }

    private static byte[] hexToBytes(String str) {
        if (str == null || str.length() < 1) {
            return null;
        }
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++) {
            byte high = (byte) (Integer.parseInt(
                    str.substring(i * 2, i * 2 + 1), 16));
            byte low = (byte) (Integer.parseInt(
                    str.substring(i * 2 + 1, i * 2 + 2), 16));
            // Each pair of characters makes one byte, with the first as the high nibble. "1f"
            // gives 1*16+15 = 31, and "ff" gives 255, which the cast stores as -1. An odd trailing
            // character is ignored because the loop runs length/2 times, and a non-hex character
            // throws NumberFormatException.
            bytes[i] = (byte) (high * 16 + low);
        }
        return bytes;
    }

    /**
     * Base64 decoding runs outside any try, so malformed input throws IllegalArgumentException to
     * the caller, while a cipher failure returns null. The decrypted bytes become text in the
     * platform default charset.
     */
    public static String decryptBase64ToString(String base64, String key) {
        byte[] decrypted = decryptWithKeyString(
                Base64.decode(base64, Base64.URL_SAFE | Base64.NO_WRAP), key);
        return decrypted == null ? null : new String(decrypted);
    }

    /**
     * Both the plaintext and the key come from String.getBytes in the platform default charset, so
     * the key is the raw bytes of the string, not a decoded value.
     */
    private static byte[] encryptToBytes(String origin, String randomKey) {
        return encryptAes(origin.getBytes(), randomKey.getBytes());
    }

    public static byte[] encryptAes(byte[] origin, byte[] randomKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(randomKey,
                    TrackStringDecoder.decodeText(new byte[]{}, 45));
            Cipher cipher = Cipher.getInstance(TrackStringDecoder.decodeText(new byte[]{}, 244));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return cipher.doFinal(origin);
        } catch (Exception e) {
            Logger2.error(Logger2.buildTag(TrackStringDecoder.decodeText(new byte[]{}, 55)),
                    SecondaryTrackStringDecoder.decodeText(new byte[]{}, 253),
                    e);
            return null;
        }
    }

    /**
     * Uses the key string's bytes as the key. Any failure is logged and mapped to null, including
     * a null key, which SecretKeySpec rejects.
     */
    private static byte[] decryptWithKeyString(byte[] data, String key) {
        try {
            byte[] keyBytes = stringToBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, SecondaryTrackStringDecoder.decodeText(new byte[]{}, 84));
            Cipher cipher = Cipher.getInstance(TrackStringDecoder.decodeText(new byte[]{}, 221));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Logger2.buildTag(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 94)), TrackStringDecoder.decodeText(new byte[]{}, 241), e);
            return null;
        }
    }

    private static byte[] stringToBytes(String str) {
        if (str != null) {
            return str.getBytes();
        } else {
            return null;
        }
    }

    /**
     * hexToBytes runs before the try, so a bad hex character throws to the caller. A null or empty
     * string gives null data, which makes doFinal fail inside the try, so the result is null.
     */
    public static String decryptHexToString(String encrypted, String key) {
        byte[] decrypted = decryptWithKeyString(hexToBytes(encrypted), key);
        return decrypted == null ? null : new String(decrypted);
    }

    /**
     * Encodes with the same URL-safe, no-wrap flags that decryptBase64ToString decodes with.
     */
    public static String encryptToBase64(String origin, String randomKey) {
        return Base64.encodeToString(encryptToBytes(origin, randomKey),
                Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String encryptToHex(String origin, String randomKey) {
        return IoUtils.toHex(encryptToBytes(origin, randomKey));
    }

    /**
     * Appends KeyStoreHelper.defaultString, which triggers that class's static setup on first use.
     * It then reorders the characters, hashes the result through DigestUtils and returns that
     * hash. On any exception it returns "".
     */
    public static String sortedCharHash(String origin) {
        String result = "";
        try {
            origin += KeyStoreHelper.defaultString;
            char[] content = origin.toCharArray();
            // Reorder the characters before hashing them
            for (int i = 0; i < content.length; i++) {
                // Swaps whenever the char at i is below the one at j, with j stopping before the
                // last index. For "ba", i=1 and j=0 compare 'a' < 'b' and swap, giving "ab".
                for (int j = 0; j < content.length - 1; j++) {
                    if (content[i] < content[j]) {
                        char temp = content[i];
                        content[i] = content[j];
                        content[j] = temp;
                    }
                }
            }
            result = DigestUtils.hashString(new String(content));
        } catch (Exception e) {
            // Only a fixed message is logged. The result keeps its initial "" value.
            Logger2.error(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 103), "" + TrackStringDecoder.decodeText(new byte[]{}, 130));
        }
        return result;
    }
}
