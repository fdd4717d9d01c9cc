package app.sdk.core.util.tools;

import android.util.Base64;

/** Base64 text codec behind GameSdkApi.encode/decode. */
public final class PayEvent {

    public static String activityStartTime(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Returns null when the text is not Base64. */
    public static byte[] context(String text) {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
