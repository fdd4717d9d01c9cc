package app.feature.core.dialog.view.prompt;

import android.app.Dialog;

/**
 * Host of an ad prompt: the ad source it offers, its owner, its dialog and its position.
 */
public class PromptDialogHost {

    /** The ad source the prompt offers. */
    public interface AdSource {
        boolean isReady();

        String getKey();
    }

    /** Told which ad source has loaded. */
    public interface Listener {
        void onLoaded(String key);
    }

    /** Whoever asked for the prompt, with the listener it set. */
    public static class Owner {
        public Listener instance;
    }

    public AdSource adSource;
    public Owner owner;
    public Dialog dialog;
    public int position;
}
