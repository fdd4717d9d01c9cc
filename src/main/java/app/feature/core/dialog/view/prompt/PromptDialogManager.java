package app.feature.core.dialog.view.prompt;

import android.app.Dialog;

public class PromptDialogManager {

    /** The prompt's ad has loaded: tells the owner and closes the prompt. */
    public static void adLoaded(PromptDialogHost.Owner owner, Dialog dialog,
                                PromptDialogHost.AdSource adSource, int position) {
        if (owner.instance != null) {
            owner.instance.onLoaded(adSource.getKey());
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
