package sdk.core.common.data.model;

/**
 * A file to download: its address, title, kind, state and progress.
 */
public class DownloadInfo {
    public int status;
    public int progress;
    public int type;
    public String title;
    public String url;
    public long size;
}
