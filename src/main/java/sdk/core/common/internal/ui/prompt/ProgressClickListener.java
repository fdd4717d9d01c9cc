/*
 * The button's tag and the store's loading flag decide what a tap does: a non-null tag is read as
 * a file path, and the flag stops a second tap from queuing a second download. Nothing in this
 * class clears the flag or sets the tag.
 */
package sdk.core.common.internal.ui.prompt;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import app.core.lib.base.util.FileOpener;
import sdk.core.common.util.download.DownloadQueue;

/**
 * The prompt's update button: opens the package already downloaded, else starts its download
 * and shows the progress bar.
 */
public class ProgressClickListener implements View.OnClickListener {

    public final PromptDialogHost host;
    public final TextView button;
    public final ProgressBar progressBar;
    public final int code;

    public ProgressClickListener(PromptDialogHost host, TextView button, TextView title,
                                 ProgressBar progressBar, int code) {
        this.host = host;
        this.button = button;
        this.progressBar = progressBar;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        Object path = button.getTag();
        // Any non-null tag wins, even while a download is loading, and its toString is used as the
        // path.
        if (path != null) {
            FileOpener.openFile(host.activity, new File(path.toString()));
        } else if (!host.store.isLoading()) {
            host.store.setLoading(true);
            button.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            // The store's title string is passed as the task's URL. The task has no file name, so
            // the system names the file.
            DownloadQueue.getInstance(host.activity).enqueue(new DownloadQueue.Task(host.store.getTitle()));
        }
    }
}
