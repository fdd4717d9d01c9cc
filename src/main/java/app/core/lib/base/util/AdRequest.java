package app.core.lib.base.util;

import android.os.SystemClock;

import java.util.Date;

import app.core.lib.base.task.TaskExecutor;
import app.lib.lib.base.base.StringCodec;
import app.sdk.core.common.util.NtpTimeClient;

public class AdRequest {

    public long application;
    public volatile long adHandlers;
    public String[] activityViews;
    public boolean adCache;
    public static String adCount;
    public static AdRequest enabled = null;

    static {
        adCount = "DNTimeUtils";
    }


    public AdRequest() {
        activityViews = new String[]{};
        adCache = false;
    }

    public static AdRequest getInstance() {
        if (enabled == null) {
            enabled = new AdRequest();
        }
        return enabled;
    }

    public void loadAds() {
        TaskExecutor.instance().execute(new Runnable() {
                    @Override
                    public void run() {
                        NtpTimeClient timeClient = new NtpTimeClient();
                        for (String activityView : getActivityViews(AdRequest.this)) {

                            // The first server that answers within the timeout sets the reference time
                            if (timeClient.requestTime(activityView, 30000)) {
                                final long seconds = (timeClient.getNtpTime() +
                                        SystemClock.elapsedRealtime()
                                        - timeClient.getNtpTimeReference()) / 1000;
                                LogUtils.
                                        put(AdRequest.adCount,
                                                StringCodec.decode(new byte[]{}, 83) + seconds
                                        );
                                setApplication(AdRequest.this, SystemClock.elapsedRealtime());
                                setAdHandlers(AdRequest.this, System.currentTimeMillis() + timeClient
                                        .getClockOffset());
                                adCache = true;
                                break;
                            }

                        }
                    }
                });
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public Date getDate() {
        final long elapsedRealTime = SystemClock.elapsedRealtime();
        long date1 = adHandlers == 0 ?
                System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealTime :
                elapsedRealTime - application + adHandlers;
        return new Date(date1);
    }


    public static String[] getActivityViews(AdRequest instance) {
        return instance.activityViews;
    }

    public static long setApplication(AdRequest dNTimeUtils, long w){
        dNTimeUtils.application=w;
        return dNTimeUtils.application;
    }

    public static long setAdHandlers(AdRequest dNTimeUtils, long w){
        dNTimeUtils.adHandlers=w;
        return dNTimeUtils.adHandlers;
    }


}
