/*
 * Tracks foreground time in whole seconds. onResume stamps the elapsed-realtime start, and
 * onPause, through accumulate, adds the time since that stamp to the session and total counters.
 * It also adds it to the today and recent counters when their checks pass, and saves those three
 * counters to preferences. onStart and onStop do nothing.
 */
package app.hook.lifecycle;

import com.nwerld.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.common.core.util.strings.KeyDecoder;
import app.common.core.util.strings.TextDecoder;
import app.sdk.base.common.util.PreferenceStore;

/**
 * 会话计时模块：resume 时记起点、pause 时累加（秒），
 * 累计 session / total / today / recent 时长并把后三者写入 SP。
 */
public class UsageTimer {

    public long todaySeconds;
    public long totalSeconds;
    public long sessionSeconds;
    public long recentSeconds;
    /**
     * Elapsed-realtime milliseconds of the last resume or accumulation; while it is 0, accumulate
     * does nothing.
     */
    public long resumeTime;


    public void onPause() {
        accumulate();
        //暂停时累计时长
    }

    public void onStop(){

    }

    public void onStart(){

    }


    public void accumulate() {
        if (resumeTime > 0) {
            //设备累计运行到现在的毫秒
            long elapsedRealtime = DeviceInfo.getElapsedRealtime();
            //减去记录的起点，换算成秒
            long elapsedTime = (elapsedRealtime - resumeTime) / 1000;
            ///大于0 即是累计的时长
            if (elapsedTime > 0) {
                // sessionSeconds is the only counter that is never written to preferences.
                sessionSeconds += elapsedTime;
                totalSeconds += elapsedTime;
                PreferenceStore.putLong(KeyDecoder.decode(new byte[]{}, 50), totalSeconds);
                //今天
                if (isToday()) {
                    todaySeconds += elapsedTime;
                    PreferenceStore.putLong(TextDecoder.decode(new byte[]{}, 236), todaySeconds);
                }
                if (isWithinDay()) {
                    recentSeconds += elapsedTime;
                    PreferenceStore.putLong(KeyDecoder.decode(new byte[]{}, 41), recentSeconds);
                }
            }
            // The stamp is reset to now even when nothing was added, so the sub-second remainder
            // is lost: going from 10000 ms to 12500 ms adds 2 s, and the leftover 500 ms is not
            // carried over.
            resumeTime = DeviceInfo.getElapsedRealtime();
        }
    }


    public void onResume() {
        resumeTime = DeviceInfo.getElapsedRealtime();
    }


    public boolean isToday() {

        String savedDate = PreferenceStore.getString(TextDecoder.decode(new byte[]{}, 48), "");
        // This compares a stored date string with today's formatted date; nothing in this class
        // writes that stored date.
        return savedDate.equals(formatToday());

    }

    public final String formatToday() {
        // Formats the current wall-clock time with a decoded pattern in Locale.CHINA.
        SimpleDateFormat format = new SimpleDateFormat(TextDecoder.decode(new byte[]{}, 217), Locale.CHINA);
        return format.format(new Date(System.currentTimeMillis()));
    }

    public boolean isWithinDay() {
        long savedTime = PreferenceStore.getLong(TextDecoder.decode(new byte[]{}, 1), 0L);
        long sub = System.currentTimeMillis() - savedTime;
        // True only when the stored timestamp lies 1 to 86,400,000 ms in the past; a future or
        // equal timestamp gives false. The int product fits without overflow.
        return sub > 0 && sub <= 24 * 3600 * 1000;
    }
}
