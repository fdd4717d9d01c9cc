/*
 * Runs the same open-or-download step as the plain update button, then closes the dialog. Its
 * inner ProgressClickListener has no title view and shares the host, button, progress bar and
 * code.
 */
package sdk.core.common.internal.ui.prompt;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The offered update's button: starts the update as the update button does, and closes the prompt.
 */
public class DialogDismissClickListener implements View.OnClickListener {

    public final PromptDialogHost host;
    public final Dialog dialog;
    public final ProgressClickListener update;

    public DialogDismissClickListener(PromptDialogHost host, Dialog dialog, TextView button,
                                      ProgressBar progressBar, int code) {
        this.host = host;
        this.dialog = dialog;
        this.update = new ProgressClickListener(host, button, null, progressBar, code);
    }

    @Override
    public void onClick(View v) {
        // The update runs first, while the dialog is still showing, so the button tag and the
        // store are read before dismissal.
        update.onClick(v);
        dialog.dismiss();
    }
}
