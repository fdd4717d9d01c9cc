/*
 * On a tap, finishes the host Activity together with the activities beneath it in its task that
 * share its affinity.
 */
package sdk.core.common.internal.ui.prompt;

import android.view.View;

/**
 * The required update's cancel button: leaves the game.
 */
public class ExitOnClickListener implements View.OnClickListener {

    public final PromptDialogHost host;
    public final int code;

    public ExitOnClickListener(PromptDialogHost host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        host.activity.finishAffinity();
    }
}
