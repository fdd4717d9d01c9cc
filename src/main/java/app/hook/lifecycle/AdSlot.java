package app.hook.lifecycle;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.common.base.util.strings.StringPool;
import app.common.base.util.strings.StringVault;
import app.hook.common.base.util.Logger2;
import app.sdk.base.common.util.PreferenceStore;

public class AdSlot {

    public static AdSlot adHandlers;
    public ConfigStore.CheckRecord application;
    public ArrayList<String> activityViews;

    public static AdSlot getInstance() {
        if (adHandlers == null) {
            adHandlers = new AdSlot();
        }
        return adHandlers;
    }

    public void application(String type, HashMap<String, String> map) {
        Logger2.log(StringPool.decode(new byte[]{}, 46),
                StringVault.decode(new byte[]{}, 152) + type + StringVault.decode(new byte[]{}, 197) + map);
        if (StringVault.decode(new byte[]{}, 45).equals(type) && map != null) {
            adHandlers(map);
            updateCount(map);

            if ((activityViews != null && activityViews.contains(type)) && application != null) {
                application.putMap(type, map);
            }
        }
    }

    public final void updateCount(HashMap<String, String> map) {
        Logger2.log(StringPool.decode(new byte[]{}, 194), StringVault.decode(new byte[]{}, 181) + map);
        String adUnit = map.get(StringPool.decode(new byte[]{}, 195));
        String adUUID = map.get(StringVault.decode(new byte[]{}, 128));

        if (!TextUtils.isEmpty(adUUID) && !StringPool.decode(new byte[]{}, 79).equals(adUUID)) {
            int total = PreferenceStore.getInt(StringPool.decode(new byte[]{}, 215) + adUnit, 0);
            total++;
            PreferenceStore.putInt(StringVault.decode(new byte[]{}, 215) + adUnit, total);
        }
    }

    public final void adHandlers(HashMap<String, String> map) {
        Logger2.log(StringPool.decode(new byte[]{}, 42), StringVault.decode(new byte[]{}, 143) + map);
        String adUnit = map.get(StringVault.decode(new byte[]{}, 14));
        int shows = PreferenceStore.getInt(StringVault.decode(new byte[]{}, 6) + adUnit, 0);
        PreferenceStore.putInt(StringVault.decode(new byte[]{}, 11) + adUnit, ++shows);
    }

    public void setApplication(ConfigStore.CheckRecord Item) {
        Logger2.log(StringVault.decode(new byte[]{}, 156), StringVault.decode(new byte[]{}, 2) + Item);
        if (Item != null) {
            this.application = Item;
        }
    }

    public void setActivityViews(ArrayList<String> activityViews) {
        Logger2.log(StringPool.decode(new byte[]{}, 85), StringVault.decode(new byte[]{}, 158) + activityViews);
        if (activityViews != null && activityViews.size() > 0) {
            this.activityViews = activityViews;
        }
    }
}
