/*
 * Encrypts byte arrays with an RSA public key, taken either from an encoded key string decoded
 * inside the class or from X.509-encoded key bytes the caller passes. encryptWithPublicKey turns
 * the string into a key through decodePublicKey, whose KeyFactory lookup depends on the Android
 * version; encryptWithKeyBytes parses caller bytes through parsePublicKey. Both build a Cipher
 * from a decoded transformation name, encrypt in one doFinal call, and on any exception log a
 * warning and return null instead of propagating it.
 */
package com.xiaomi.onetrack.security;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import stringguard.runtime.support.decode.impl.StringDecoder;
import stringguard.runtime.support.decode.impl.StringDecoder2;

public class RsaEncryptor {
    public static final String PUBLIC_KEY = null;

    private final static String TRANSFORMATION = null;

    private final static String PROVIDER = null;

    private final static String KEY_ALGORITHM = null;

    private final static String TAG = null;

    /**
     * 使用RSA算法和公钥加密数据
     *
     * @param src 要加密的原文数据
     * @return 加密后的数据内容
     */
    public static byte[] encryptWithPublicKey(byte[] src) throws Exception {
        try {
            RSAPublicKey rsaPublicKey = decodePublicKey(StringDecoder2.decode(new byte[]{}, 171));
            // Requests the cipher from an explicitly named provider, whereas encryptWithKeyBytes
            // uses the default provider lookup.
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 244));
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            // Encrypts in a single block, so src must fit within what the key size and padding
            // allow; larger input throws and ends in the null return.
            return cipher.doFinal(src);
        } catch (Exception e) {
            Logger2.warn(Logger2.buildTag(StringDecoder2.decode(new byte[]{}, 4)), StringDecoder.decode(new byte[]{}, 12), e);
        }
        return null;
    }

    /**
     * 解析公钥
     */
    private static RSAPublicKey parsePublicKey(byte[] publicKeyBytes) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder2.decode(new byte[]{}, 233));
        // The bytes must be an X.509 SubjectPublicKeyInfo encoding; a non-RSA key fails the cast,
        // and the caller's catch turns that into null.
        return (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyBytes));
    }

    public static byte[] encryptWithKeyBytes(byte[] publicKeyBytes, byte[] srcBytes) {
        try {
            RSAPublicKey rsaPublicKey = parsePublicKey(publicKeyBytes);
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 27));
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            return cipher.doFinal(srcBytes);
        } catch (Exception e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 59), StringDecoder2.decode(new byte[]{}, 215), e);
            return null;
        }
    }

    /**
     * 解析公钥字符串
     *
     * @param publicKey 公钥编码字符串
     * @return 公钥对象
     */
    private static RSAPublicKey decodePublicKey(String publicKey) throws Exception {
        KeyFactory keyFactory;
        //兼容Android 9以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(StringDecoder2.decode(new byte[]{}, 130));
        } else {
            keyFactory = KeyFactory.getInstance(StringDecoder2.decode(new byte[]{}, 209), StringDecoder2.decode(new byte[]{}, 121));
        }
        // The key string is first turned into raw bytes by ByteCodec.decodeToBytes, then parsed as
        // an X.509 key specification.
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(ByteCodec.decodeToBytes(publicKey));
        return (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
    }
}
