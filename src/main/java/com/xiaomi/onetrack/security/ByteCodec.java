package com.xiaomi.onetrack.security;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.onetrack.util.AppInfoUtil;

import java.security.SecureRandom;

/**
 * Turns bytes into one line of text and back (Base64), and keeps the local key.
 */
public class ByteCodec {
    private static final String KEY_LOCAL_KEY = "local_key";

    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeToBytes(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return encodeToString(data);
    }

    public static byte[] decode(String text) {
        return decodeToBytes(text);
    }

    /** A random key of 16 bytes, made once for this installation. */
    public static synchronized byte[] getKeyBytes() {
        SharedPreferences prefs = AppInfoUtil.getPrefs();
        String key = prefs.getString(KEY_LOCAL_KEY, "");
        if (TextUtils.isEmpty(key)) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            key = encodeToString(bytes);
            prefs.edit().putString(KEY_LOCAL_KEY, key).apply();
        }
        return decodeToBytes(key);
    }
}
