package app.reader.page.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ad.load.core.ActivityHost;
import app.reader.core.core.page.ContextHolder;
import app.reader.page.AdData;
import app.reader.page.ad.NativeAdData;

/**
 * What the host hands the native ads: the ad data of its requests (in the order they came), the
 * Activity in front, the view groups in it, and the default host that shows an ad there.
 */
public class AdManager {

    public static AdManager instance;
    public Map<Integer, AdData> adDataById = new LinkedHashMap<>();

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static Activity getTopActivity() {
        Context context = ContextHolder.getInstance().getActivityContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    public void addNativeAdData(AdData adData) {
        adDataById.put(adData.getAdRequest().getId(), adData);
    }

    public NativeAdData getNativeAdData(AdRequest2 request) {
        return adDataById.get(request.getId());
    }

    public AdRequest2 getAdRequestById(int id) {
        AdData adData = adDataById.get(id);
        return adData == null ? null : adData.getAdRequest();
    }

    // The requests of one next-open chain, in the order they came
    public List<AdRequest2> getTimeSortInfoList(String nextOpenId) {
        List<AdRequest2> list = new ArrayList<>();
        for (AdData adData : adDataById.values()) {
            if (nextOpenId != null && nextOpenId.equals(adData.getAdRequest().getNativeId())) {
                list.add(adData.getAdRequest());
            }
        }
        return list;
    }

    public ViewGroup findGroup(String tag) {
        Activity activity = getTopActivity();
        return activity == null ? null : activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    // Shows the ad in the content view of the Activity in front
    public ActivityHost getActivityHost(AdRequest2 request) {
        final Activity activity = getTopActivity();
        return new ActivityHost() {
            @Override
            public void bindAd(View adView, String adUid) {
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        };
    }
}
