// Stand-in for the ad mediation SDK's splash ad: shows a plain placeholder, fetches nothing.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {

    public interface SplashAdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdDismissed();
        void onAdSkip();
        void onError(MMAdError error);
    }

    public Activity activity;
    public String slotId;

    public MMAdSplash(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    /** Puts the placeholder into the container, shows it for the time-out, then dismisses it. */
    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        ViewGroup container = config.splashContainer;
        if (container == null) {
            listener.onError(new MMAdError(-1, "no splash container"));
            return;
        }
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        placeholder.setOnClickListener(v -> listener.onAdClicked());
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(listener::onAdDismissed, config.splashAdTimeOut);
    }
}
