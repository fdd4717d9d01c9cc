package app.sdk.core.util.config;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Decrypts the configured base URL: Base64 text, AES with the derived key. */
public final class UrlCipher {

    public static String decodeUrl(String url, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        return new String(cipher.doFinal(Base64.decode(url, Base64.DEFAULT)), "UTF-8");
    }
}
