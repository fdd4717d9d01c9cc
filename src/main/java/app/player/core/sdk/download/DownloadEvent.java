package app.player.core.sdk.download;

/** Posted on the event bus as a download goes: state 0 started, 1 progress, 2 done, 3 failed. */
public class DownloadEvent {
    public final long taskId;
    public final int state;
    public final int progress;
    public long position;
    /** The failure's message, or the file's path once done. */
    public String text;

    public DownloadEvent(long taskId, int state, int progress, long position) {
        this.taskId = taskId;
        this.state = state;
        this.progress = progress;
        this.position = position;
    }

    public DownloadEvent(long taskId, int state, int progress, String message) {
        this.taskId = taskId;
        this.state = state;
        this.progress = progress;
        this.text = message;
    }

    public DownloadEvent(long taskId, int state, String path) {
        this(taskId, state, 100, path);
    }
}
