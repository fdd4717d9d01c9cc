package app.core.timing.internal.sync;

/**
 * When the events were last synced (milliseconds, 0 for never).
 */
public class SyncStatus {

    private static final SyncStatus instance = new SyncStatus();

    public long lastSync;

    public static SyncStatus getInstance() {
        return instance;
    }
}
