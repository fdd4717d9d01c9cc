/*
 * Keeps a wall-clock estimate tied to the monotonic elapsed clock. sync asks the listed time
 * servers in turn on a background thread. The first server to answer sets the server time and the
 * elapsed time at which it arrived. getDate then adds the elapsed time since that point, so later
 * changes to the device clock do not shift it. Until a sync succeeds, getDate falls back to the
 * device clock.
 */
package app.core.lib.base.util;

import android.os.SystemClock;

import java.util.Date;

import app.core.lib.base.task.TaskExecutor;
import app.lib.lib.base.base.StringCodec;
import app.sdk.core.common.util.NtpTimeClient;

public class SyncedClock {

    public long syncElapsed;
    public volatile long serverTime;
    public String[] servers;
    public boolean synced;
    public static String TAG;
    public static SyncedClock instance = null;

    static {
        TAG = "DNTimeUtils";
    }


    public SyncedClock() {
        // servers starts empty, so sync has nothing to query until the array is filled.
        servers = new String[]{};
        synced = false;
    }

    public static SyncedClock getInstance() {
        if (instance == null) {
            instance = new SyncedClock();
        }
        return instance;
    }

    public void sync() {
        TaskExecutor.instance().execute(new Runnable() {
                    @Override
                    public void run() {
                        NtpTimeClient timeClient = new NtpTimeClient();
                        for (String server : getServers(SyncedClock.this)) {

                            // The first server that answers within the timeout sets the reference time
                            if (timeClient.requestTime(server, 30000)) {
                                // Adds the elapsed time since getNtpTimeReference to getNtpTime
                                // and divides by 1000, giving whole seconds for the log line.
                                final long seconds = (timeClient.getNtpTime() +
                                        SystemClock.elapsedRealtime()
                                        - timeClient.getNtpTimeReference()) / 1000;
                                LogUtils.
                                        put(SyncedClock.TAG,
                                                StringCodec.decode(new byte[]{}, 83) + seconds
                                        );
                                // syncElapsed is written before the volatile serverTime. A reader
                                // that sees the new serverTime therefore also sees the matching
                                // syncElapsed.
                                setSyncElapsed(SyncedClock.this, SystemClock.elapsedRealtime());
                                setServerTime(SyncedClock.this, System.currentTimeMillis() + timeClient
                                        .getClockOffset());
                                synced = true;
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
        // Example: serverTime is 1,000,000 ms, set at elapsed 5,000 ms; at elapsed 8,000 ms the
        // date is 8,000 - 5,000 + 1,000,000 = 1,003,000 ms. A serverTime of zero means not yet
        // synced, and the sum then equals System.currentTimeMillis().
        long date1 = serverTime == 0 ?
                System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealTime :
                elapsedRealTime - syncElapsed + serverTime;
        return new Date(date1);
    }


    public static String[] getServers(SyncedClock clock) {
        return clock.servers;
    }

    public static long setSyncElapsed(SyncedClock clock, long w){
        clock.syncElapsed=w;
        return clock.syncElapsed;
    }

    public static long setServerTime(SyncedClock clock, long w){
        clock.serverTime=w;
        return clock.serverTime;
    }


}
