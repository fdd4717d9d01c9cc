package sdk.core.common.internal.ui.prompt;

import sdk.core.common.internal.state.PromptState;

/**
 * When no prompt is shown: marks the prompt as done.
 */
public class PromptDismissTask implements Runnable {

    public final PromptDialogHost host;

    public PromptDismissTask(PromptDialogHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        PromptState.getDismissFlag().set(true);
    }
}
