/*
 * Runnable that forwards the host's owner, dialog, ad source and position to
 * PromptDialogManager.adLoaded, reading them from the host when run.
 */
package app.feature.core.dialog.view.prompt;

import sdk.core.common.internal.ui.prompt.PromptDialogHost;

public class PromptDismissTask implements Runnable {

    public final PromptDialogHost host;

    public PromptDismissTask(PromptDialogHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        PromptDialogManager.adLoaded(host.owner, host.dialog, host.adSource, host.position);
    }
}
