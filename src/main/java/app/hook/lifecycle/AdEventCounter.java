/*
 * Counts ad events in persistent preferences and can forward them to a listener. onAdEvent is the
 * entry point: for one decoded event type with a non-null map it raises a per-unit show counter,
 * then a second counter gated on an ad identifier, and last hands the map to the listener when the
 * type is listed in forwardedTypes. setListener and setForwardedTypes must both have run for
 * forwarding to happen.
 */
package app.hook.lifecycle;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.common.base.util.strings.StringPool;
import app.common.base.util.strings.StringVault;
import app.hook.common.base.util.Logger2;
import app.sdk.base.common.util.PreferenceStore;

public class AdEventCounter {

    /**
     * Created lazily by getInstance on first use; it is public and not final, so other code can
     * replace it.
     */
    public static AdEventCounter instance;
    public ConfigStore.CheckRecord listener;
    public ArrayList<String> forwardedTypes;

    public static AdEventCounter getInstance() {
        if (instance == null) {
            instance = new AdEventCounter();
        }
        return instance;
    }

    public void onAdEvent(String type, HashMap<String, String> map) {
        Logger2.log(StringPool.decode(new byte[]{}, 46),
                StringVault.decode(new byte[]{}, 152) + type + StringVault.decode(new byte[]{}, 197) + map);
        if (StringVault.decode(new byte[]{}, 45).equals(type) && map != null) {
            countShow(map);
            updateCount(map);

            // Without both setters having run, the counters still change but nothing is forwarded.
            if ((forwardedTypes != null && forwardedTypes.contains(type)) && listener != null) {
                listener.putMap(type, map);
            }
        }
    }

    public final void updateCount(HashMap<String, String> map) {
        Logger2.log(StringPool.decode(new byte[]{}, 194), StringVault.decode(new byte[]{}, 181) + map);
        String adUnit = map.get(StringPool.decode(new byte[]{}, 195));
        String adUUID = map.get(StringVault.decode(new byte[]{}, 128));

        // An empty or missing identifier, or one equal to the decoded sentinel string, leaves this
        // counter unchanged.
        if (!TextUtils.isEmpty(adUUID) && !StringPool.decode(new byte[]{}, 79).equals(adUUID)) {
            // A null ad unit becomes the text "null" in the key, so all such events share one
            // counter.
            int total = PreferenceStore.getInt(StringPool.decode(new byte[]{}, 215) + adUnit, 0);
            total++;
            PreferenceStore.putInt(StringVault.decode(new byte[]{}, 215) + adUnit, total);
        }
    }

    public final void countShow(HashMap<String, String> map) {
        Logger2.log(StringPool.decode(new byte[]{}, 42), StringVault.decode(new byte[]{}, 143) + map);
        String adUnit = map.get(StringVault.decode(new byte[]{}, 14));
        // Reads the stored int, 0 when absent, and writes it plus one: a stored 4 becomes 5, and a
        // first event stores 1.
        int shows = PreferenceStore.getInt(StringVault.decode(new byte[]{}, 6) + adUnit, 0);
        PreferenceStore.putInt(StringVault.decode(new byte[]{}, 11) + adUnit, ++shows);
    }

    public void setListener(ConfigStore.CheckRecord listener) {
        Logger2.log(StringVault.decode(new byte[]{}, 156), StringVault.decode(new byte[]{}, 2) + listener);
        // A null argument is ignored, so once set the listener cannot be cleared through this
        // method.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setForwardedTypes(ArrayList<String> forwardedTypes) {
        Logger2.log(StringPool.decode(new byte[]{}, 85), StringVault.decode(new byte[]{}, 158) + forwardedTypes);
        // A null or empty list is ignored and the previous list is kept.
        if (forwardedTypes != null && forwardedTypes.size() > 0) {
            this.forwardedTypes = forwardedTypes;
        }
    }
}
