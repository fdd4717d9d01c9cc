/*
 * Abstract widget holding a SyncManager; subclasses supply initialization, four-string reporting,
 * and attaching or binding to a MainController.
 */
package app.ui.widget;

import ad.load.core.ActivityHost;
import app.ui.widget.core.MainController;

public abstract class AdRequest2 extends WidgetBase {

    public SyncManager activityViews;

    public abstract void init();

    public abstract void report(String listFile, String measureText,
            String position, String msDataDir);

    public abstract void attach(MainController controller);

    /**
     * Unlike attach, this also receives the ActivityHost along with the controller.
     */
    public abstract void bindTo(MainController controller, ActivityHost activityHost);
}
