package sdk.core.common.internal.state;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether the start prompt is done with (dismissed, or not to be shown).
 */
public class PromptState {

    private static final AtomicBoolean dismissFlag = new AtomicBoolean(false);

    public static AtomicBoolean getDismissFlag() {
        return dismissFlag;
    }
}
