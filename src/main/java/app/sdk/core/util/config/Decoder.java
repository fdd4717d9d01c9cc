/*
 * Builds a request URL by joining a base path, a host segment and a relative path. The host
 * segment comes from an encoded asset read by loadConfig, or else from the static activityViews
 * field. loadConfig hashes the value from fetchConfig to name the asset, checks it with
 * assetExists, reads it with readAsset and decodes its url field with a second hash. appContext is
 * shared static state that buildUrl sets and the asset and metadata helpers read, so buildUrl or
 * buildUrlWithFlag must run before them.
 */
package app.sdk.core.util.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

import app.core.core.util.util.StringCipher;
import app.core.core.util.util.TextCipher;
import app.core.common.utils.hash.HashUtil;
import app.sdk.base.common.util.DeviceUtils;
import app.sdk.core.util.tools.Base64Text;

public class Decoder {
    /**
     * Set on every buildUrl call and null until then, so calling loadConfig, fetchConfig,
     * readAsset or assetExists first would fail on it.
     */
    public static Context appContext;
    /**
     * Host segment used when loadConfig yields nothing; buildUrlWithFlag overwrites it, and a
     * non-empty application replaces it.
     */
    public static String activityViews = StringCipher.decode(new byte[]{}, 177);
    /**
     * When non-empty, buildUrl skips loadConfig entirely and copies this into activityViews.
     */
    public static String application = "";

    static {
        StringCipher.decode(new byte[]{}, 174);
        TextCipher.decode(new byte[]{}, 112);
        StringCipher.decode(new byte[]{}, 107);
    }

    public static String loadConfig() {

        // fetchConfig is read again at 36 and 61, so the asset name and the URL key agree only
        // while that metadata value stays the same.
        String key = HashUtil.hashString(fetchConfig() + StringCipher.decode(new byte[]{}, 253));
        String TAG = StringCipher.decode(new byte[]{}, 47);
        String TIP = StringCipher.decode(new byte[]{}, 17);
        Log.d(TAG, TIP + fetchConfig());
        TAG = StringCipher.decode(new byte[]{}, 159);
        TIP = StringCipher.decode(new byte[]{}, 148);
        Log.d(TAG, TIP + key);
        //如果这个包里面没有这个文件
        if (!assetExists(key)) {
            TAG = StringCipher.decode(new byte[]{}, 1);
            TIP = StringCipher.decode(new byte[]{}, 58);
            Log.d(TAG, TIP);
            return "";
        }
        TAG = StringCipher.decode(new byte[]{}, 156);
        TIP = StringCipher.decode(new byte[]{}, 192);
        Log.d(TAG, TIP);
        // Only a non-empty decoded string goes on to JSON parsing.
        String strAssets = Base64Text.decode(readAsset(key));
        if (TextUtils.isEmpty(strAssets)) {
            TAG = TextCipher.decode(new byte[]{}, 198);
            TIP = TextCipher.decode(new byte[]{}, 9);
            Log.d(TAG, TIP);
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(strAssets);
            // optString with a "" default turns missing fields into empty strings, so only
            // malformed JSON or a failing UrlCipher.decodeUrl reaches the catch.
            String url = jsonObject.optString(StringCipher.decode(new byte[]{}, 162), "");
            String signKey = jsonObject.optString(StringCipher.decode(new byte[]{}, 227), "");
            String urlKey = signKey + StringCipher.decode(new byte[]{}, 211) + fetchConfig();
            //得到解码后的key
            String decodeKey = HashUtil.hashString(urlKey);
            //配置主url
            url = UrlCipher.decodeUrl(url, decodeKey);
            return url;
        } catch (Exception e) {
            TAG = StringCipher.decode(new byte[]{}, 106);
            TIP = StringCipher.decode(new byte[]{}, 150);
            Log.d(TAG, TIP);
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Undoes a chained XOR in place and returns the same array. Example: {0x05, 0x07} with key
     * 0x01 gives index 1 = 0x07^0x05 = 0x02, then index 0 = 0x01^0x05 = 0x04, so {0x04, 0x02}.
     */
    public static byte[] decode(byte[] encodedData, Integer keyInt) {
        if (encodedData.length == 0) return encodedData;
        // Walking downward reads each encodedData[i-1] before that byte is rewritten; an upward
        // loop would XOR with already-decoded bytes.
        for (int i = encodedData.length - 1; i > 0; i--) {
            encodedData[i] = (byte) (encodedData[i] ^ encodedData[i - 1]);
        }
        encodedData[0] = (byte) (keyInt.byteValue() ^ encodedData[0]);
        return encodedData;
    }

    /**
     * Returns "" for an empty basePath, otherwise prefix + basePath (given a trailing marker) +
     * host + url.
     */
    public static String buildUrl(Context context, String basePath, String url) {
        appContext = context;
        if (TextUtils.isEmpty(basePath)){
            String TAG = StringCipher.decode(new byte[]{}, 47);
            String TIP = TextCipher.decode(new byte[]{}, 119);
            Log.d(TAG, TIP);
            return "";
        }
        String url2 = "";
        // With application set, url2 stays empty, so the branch at 111 uses activityViews.
        if (TextUtils.isEmpty(application)) {
            url2 = loadConfig();
        } else {
            activityViews = application;
        }
        String TAG = StringCipher.decode(new byte[]{}, 221);
        String TIP = StringCipher.decode(new byte[]{}, 50);
        Log.d(TAG, TIP + url2);
        // A non-empty url that lacks the expected leading marker gets a prefix; an empty url is
        // left as is.
        if (!TextUtils.isEmpty(url) && !url.startsWith(StringCipher.decode(new byte[]{}, 143))) {
            String TAG2 = StringCipher.decode(new byte[]{}, 93);

            url = TAG2 + url;
        }
        if (!basePath.endsWith(StringCipher.decode(new byte[]{}, 117))) {
            String Tip2 = TextCipher.decode(new byte[]{}, 145);
            basePath = basePath + Tip2;
        }
        if (TextUtils.isEmpty(url2)) {
            String Tip3 = TextCipher.decode(new byte[]{}, 51);
            basePath = Tip3 + basePath + activityViews + url;
        } else if (url2.endsWith(TextCipher.decode(new byte[]{}, 39))) {
            String Tip4 = StringCipher.decode(new byte[]{}, 151);
            // Drops url's first character to avoid doubling the marker that url2 ends with; for an
            // empty url the substring is (0, 0).
            basePath = Tip4 + basePath + url2 + url.substring(url.isEmpty() ? 0 : 1, url.length());
        } else {
            String Tip5 = TextCipher.decode(new byte[]{}, 94);
            basePath = Tip5 + basePath + url2 + url;
        }
        String Tip6 = TextCipher.decode(new byte[]{}, 250);
        String Tip7 = TextCipher.decode(new byte[]{}, 229);
        Log.d(Tip6, Tip7 + basePath);
        return basePath;

    }

    // Picks the base address by the flag, then builds the URL
    public static String buildUrlWithFlag(Context context, boolean debug, String basePath, String url) {
        if (debug){
            // This choice only reaches the result when application is empty and loadConfig returns
            // "", since otherwise buildUrl uses the config URL or overwrites activityViews.
            activityViews = TextCipher.decode(new byte[]{}, 130);
        } else {
            activityViews = StringCipher.decode(new byte[]{}, 189);
        }
        return buildUrl(context, basePath, url);
    }

    /**
     * Tries a first metadata key, then a second composed key, then a fixed default, each only
     * while the previous result is empty.
     */
    public static String fetchConfig() {
        String data = DeviceUtils.getMetaData(appContext, TextCipher.decode(new byte[]{}, 15));
        if (TextUtils.isEmpty(data)) {
            byte[] bt = new byte[]{};
            decode(bt, 112);
            String TipTip = new String(bt);
            data = DeviceUtils.getMetaData(appContext, TipTip + StringCipher.decode(new byte[]{}, 121));
        }
        if (TextUtils.isEmpty(data)) {
            data = StringCipher.decode(new byte[]{}, 174);
        }
        return data;
    }

    //读取asset目录下文件。
    public static String readAsset(String fileName) {
        String text = "";
        try {
            InputStream is = appContext.getAssets().open(fileName);

            // The buffer is sized by available() and filled by one read call.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);

            // Convert the buffer into a string.
            text = new String(buffer, StringCipher.decode(new byte[]{}, 62));

            is.close();
        } catch (Exception e) {
            // On any exception the result stays "".
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Matches the trimmed name against top-level asset entries only; an IOException or any other
     * exception yields false.
     */
    public static boolean assetExists(String assetName) {
        AssetManager assets = appContext.getAssets();
        try {
            String[] names = assets.list("");
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(assetName.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {

        }
        return false;
    }
}
