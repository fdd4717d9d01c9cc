/*
 * Static wrapper over one private SharedPreferences file. init must open it before any other
 * method is called, or preferences is null and each call throws. The scalar accessors store values
 * under key(key, var), while string sets and maps use the raw key. Maps are saved as JSON text and
 * read back two levels deep as string maps.
 */
package app.sdk.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.text.codec.impl.StringDecryptor;

public class CompositeKeyPrefs {
    public static SharedPreferences preferences;

    /**
     * Only the first call opens the file. Later calls are ignored, whatever context they pass.
     */
    public static void init(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(StringDecryptor.decode(new byte[]{}, 247), Context.MODE_PRIVATE);
        }
    }

    public static void putInt(String key, String var, int value) {
        String prefKey = key(key, var);
        // commit writes to disk synchronously on the calling thread, and its boolean result is
        // dropped. The other scalar puts work the same way.
        preferences.edit().putInt(prefKey, value).commit();
    }

    public static void putString(String key, String var, String value) {
        String prefKey = key(key, var);
        preferences.edit().putString(prefKey, value).commit();
    }

    public static void putLong(String key, String var, long value) {
        String prefKey = key(key, var);
        preferences.edit().putLong(prefKey, value).commit();
    }

    public static boolean contains(String key, String var) {
        String prefKey = key(key, var);
        return preferences.contains(prefKey);
    }

    public static boolean getBoolean(String key, String var, boolean defVal) {
        String prefKey = key(key, var);
        return preferences.getBoolean(prefKey, defVal);
    }

    public static void putBoolean(String key, String var, boolean value) {
        String prefKey = key(key, var);
        preferences.edit().putBoolean(prefKey, value).commit();
    }

    /**
     * apply updates memory at once and writes to disk in the background. The key is used as it is,
     * with no var part appended.
     */
    public static void putStringSet(String key, Set<String> value) {
        preferences.edit().putStringSet(key, value).apply();
    }

    public static int getInt(String key, String var, int defVal) {
        String prefKey = key(key, var);
        return preferences.getInt(prefKey, defVal);
    }

    public static String getString(String key, String var, String defVal) {
        String prefKey = key(key, var);
        return preferences.getString(prefKey, defVal);
    }

    public static long getLong(String key, String var, long defVal) {
        String prefKey = key(key, var);
        return preferences.getLong(prefKey, defVal);
    }

    /**
     * new JSONObject(map) converts nested maps as well, so {x={a=1}} is stored as {"x":{"a":"1"}}.
     * If the conversion throws, the editor is still applied, but with no change.
     */
    public static <K, V> void putMap(String key, Map<K, V> map) {
        SharedPreferences.Editor editor = preferences.edit();
        try {
            JSONObject jsonObject = new JSONObject(map);
            editor.putString(key, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    /**
     * Returns null when the key is absent or holds an empty string. Each top-level value is read
     * back with getString, which gives a nested object's JSON text, and that text is parsed by
     * parseStringMap. A parse error stops the loop and returns the entries read so far.
     */
    public static HashMap<String, HashMap<String, String>> getNestedMap(String key) {
        String mapStr = preferences.getString(key, "");
        if (mapStr.length() > 0) {
            HashMap<String, HashMap<String, String>> map = new HashMap<>();
            JSONObject jsonMap = null;
            try {
                jsonMap = new JSONObject(mapStr);
                Iterator<String> itr = jsonMap.keys();
                while (itr.hasNext()) {
                    String key1 = itr.next();
                    String value = jsonMap.getString(key1);
                    map.put(key1, parseStringMap(value));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return map;
        }
        return null;
    }

    /**
     * Every value is coerced to a string, so a stored number 1 comes back as "1". Text that is not
     * a JSON object logs an error and yields an empty map, and a failure partway yields the
     * entries read so far.
     */
    public static HashMap<String, String> parseStringMap(String value) {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jsonMap = null;
        try {
            jsonMap = new JSONObject(value);
            Iterator<String> itr = jsonMap.keys();
            while (itr.hasNext()) {
                String key = itr.next();
                map.put(key, jsonMap.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * The returned set may be the file's own stored instance, so callers should copy it before
     * changing it.
     */
    public static Set<String> getStringSet(String key, Set<String> defVal) {
        return preferences.getStringSet(key, defVal);
    }

    /**
     * The two parts are joined with no separator, so ("a","bc") and ("ab","c") both map to "abc"
     * and share one stored value.
     */
    public static String key(String key, String var) {
        return key + var;
    }
}
