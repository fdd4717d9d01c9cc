package app.feature.core.dialog.view.prompt;

import android.app.Dialog;

import sdk.core.common.internal.state.PromptState;
import sdk.core.common.internal.ui.prompt.PromptDialogHost;

public class PromptDialogManager {

    /** The prompt's ad has loaded: tells the owner, closes the prompt and marks it done. */
    public static void adLoaded(PromptDialogHost.Owner owner, Dialog dialog,
                                PromptDialogHost.AdSource adSource, int position) {
        if (owner.listener != null) {
            owner.listener.onLoaded(adSource.getKey());
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        PromptState.getDismissFlag().set(true);
    }
}
