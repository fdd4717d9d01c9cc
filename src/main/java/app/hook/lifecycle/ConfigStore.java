/*
 * Lazily created singleton that passes a listener, event maps and a type list straight on to the
 * AdEventCounter singleton, and reads typed preference values whose key is a decoded prefix
 * followed by the caller's key. It keeps no state of its own apart from the instance, so each call
 * delegates at once.
 */
package app.hook.lifecycle;

import java.util.ArrayList;
import java.util.HashMap;

import app.common.core.util.strings.KeyDecoder;
import app.common.core.util.strings.TextDecoder;
import app.sdk.base.common.util.PreferenceStore;

/**
 * 单例入口：
 *
 *   - 把回调、键值表和列表转交给 AdEventCounter
 *   - 按前缀 + key 读取 SharedPreferences 中的值
 */
public class ConfigStore {

    public static ConfigStore instance;

    /**
     * Builds the instance on the first call; later calls return that same object unless the public
     * field is reassigned.
     */
    public static ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    /**
     * 注册到 AdEventCounter 的回调，接收名称与键值表。
     */
    public interface CheckRecord {
        void putMap(String name, HashMap<String, String> map);
    }

    /**
     * 把回调注册到 AdEventCounter。
     */
    public void addItem(CheckRecord checkRecord) {
        AdEventCounter.getInstance().setListener(checkRecord);
    }

    public void putMap(String type, HashMap<String, String> hashMap) {
        // Hands the type and map to AdEventCounter.onAdEvent as they are, with no copy made here.
        AdEventCounter.getInstance().onAdEvent(type, hashMap);
    }


    /** 按前缀 + key 读 Boolean */
    public boolean readBoolean(String key) {
        // An absent key gives false.
        return PreferenceStore.getBoolean(TextDecoder.decode(new byte[]{}, 55) + key,
                false);
    }

    /** 按前缀 + key 读 Int */
    public int readInt(String key) {
        return PreferenceStore.getInt(KeyDecoder.decode(new byte[]{}, 9) + key, 0);
    }

    /** 按前缀 + key 读 Long，缺省 -1 */
    public long readLong(String key) {
        // The default of -1 lets callers tell a missing value from a stored zero.
        return PreferenceStore.getLong(KeyDecoder.decode(new byte[]{}, 86) + key, -1L);
    }

    /** 按前缀 + key 读 Int */
    public int readCount(String key) {
        return PreferenceStore.getInt(KeyDecoder.decode(new byte[]{}, 68) + key, 0);
    }

    public void putList(ArrayList<String> itemList) {
        // The list object itself is passed to AdEventCounter as the forwarded types.
        AdEventCounter.getInstance().setForwardedTypes(itemList);
    }


}
