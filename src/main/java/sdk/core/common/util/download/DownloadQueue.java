/*
 * Keeps one instance, built from the first caller's application context, and turns each Task into
 * a DownloadManager request. Only the url is required; the title is set as given, and a missing
 * file name leaves naming to the system.
 */
package sdk.core.common.util.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Download queue: hands each task to the system's DownloadManager.
 */
public class DownloadQueue {

    private static DownloadQueue instance;

    private final Context context;

    private DownloadQueue(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot both build an instance; any context passed after the
     * first is ignored.
     */
    public static synchronized DownloadQueue getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadQueue(context);
        }
        return instance;
    }

    public void enqueue(Task task) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(task.url)).setTitle(task.title);
        // without a file name the system names the file
        if (task.fileName != null) {
            // Saves the file under the app's external files directory, in its Downloads folder,
            // with that name.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, task.fileName);
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    public static class Task {
        public final String url;
        public String title;
        public String fileName;

        public Task(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
