/*
 * Wraps a Config of code and message for callers, and shows a Dialog whose content is the caller's
 * layout id. However that dialog closes, back press included, it sets the shared PromptState
 * dismiss flag to true.
 */
package sdk.core.common.internal.ui.prompt;

import android.app.Activity;
import android.app.Dialog;

import sdk.core.common.internal.state.PromptState;

/**
 * Holds the prompt's config (code and message) and shows a prompt layout that the host app provides.
 */
public class PromptController {

    /** Code 0: no prompt; 1: update before playing; 2: update offered. */
    public static class Config {
        private final String code;
        private final String message;

        public Config(String code, String message) {
            this.code = code;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Config config;

    public PromptController(Config config) {
        this.config = config;
    }

    /**
     * Static accessor for the config of the given controller; a null controller throws.
     */
    public static Config getConfig(PromptController controller) {
        return controller.config;
    }

    public static void showLayoutDialog(PromptController controller, Activity activity, int layoutId,
                                        PromptStore store, int code) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layoutId);
        // Code 1 turns off dismissal by back press and by a touch outside, so only the layout's
        // own views can close the dialog.
        dialog.setCancelable(code != 1);
        dialog.setOnDismissListener(d -> PromptState.getDismissFlag().set(true));
        dialog.show();
    }
}
