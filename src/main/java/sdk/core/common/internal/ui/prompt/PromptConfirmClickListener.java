package sdk.core.common.internal.ui.prompt;

import android.app.Dialog;
import android.view.View;

/**
 * The offered update's other button: the player goes on without updating; the prompt closes.
 */
public class PromptConfirmClickListener implements View.OnClickListener {

    public final PromptDialogHost host;
    public final int code;
    public final Dialog dialog;

    public PromptConfirmClickListener(PromptDialogHost host, int code, Dialog dialog) {
        this.host = host;
        this.code = code;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
