/*
 * Abstract contract whose subclasses sync an AdRequest with a Listener, next to a public ready
 * flag.
 */
package app.ui.widget;

import app.ui.widget.core.AdRequest;

public abstract class SyncManager {
    public interface Listener {
    }
    public boolean ready;
    public abstract void sync(AdRequest context,
                       Listener listener);
}
