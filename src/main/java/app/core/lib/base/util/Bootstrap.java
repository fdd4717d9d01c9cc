/*
 * Records the first-run and current-start times in milliseconds, saves them in PreferenceStore,
 * and reports how much time has passed since each. init sets both fields, so call it before either
 * query method, which both read those fields.
 */
package app.core.lib.base.util;

import app.core.lib.base.module.Module;
import app.lib.lib.base.base.StringCodec;
import app.lib.lib.base.base.TextCodec;
import app.sdk.base.common.util.PreferenceStore;

public class Bootstrap extends Module {

    public long firstRunTime;

    public long startTime;

    public static Bootstrap instance() {

        return (Bootstrap) Module.getInstance(Bootstrap.class);
    }

    public void init() {
        final long startTime = System.currentTimeMillis();
        this.firstRunTime = PreferenceStore.getLong(
                StringCodec.decode(new byte[]{}, 28),
                0L);
        // A stored 0, the default for the read, means no first-run time was saved yet, so this
        // start becomes the first run.
        if (0L == firstRunTime) {
            PreferenceStore.putLong(StringCodec.decode(new byte[]{}, 67), startTime);
            this.firstRunTime = startTime;
        }

        long previousStartTime = PreferenceStore.getLong(StringCodec.decode(new byte[]{}, 125),
                0L);
        int previousStartOrder = 0L < previousStartTime ? -1 : 0L == previousStartTime ? 0 : 1;
        PreferenceStore.putLong(
                TextCodec.decode(new byte[]{}, 30),
                startTime
        );
        this.startTime = startTime;
    }

    public long elapsedSinceFirstRun() {

        final long ts = System.currentTimeMillis();
        // Returns 0 instead of a negative value when the clock is behind the recorded first run.
        return ts > firstRunTime ?
                ts - firstRunTime : 0L;
    }

    public int secondsSinceStart() {

        final long ts = System.currentTimeMillis();
        // Truncates to whole seconds, so 2500 ms after start gives 2, and a clock behind startTime
        // gives 0.
        return ts > startTime ?
                ((int) ((ts - startTime) / 1000L)) : 0;

    }

}
