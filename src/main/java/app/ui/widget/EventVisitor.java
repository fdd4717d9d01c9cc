package app.ui.widget;

import ad.load.core.ActivityHost;
import app.ui.widget.core.MainController;

/**
 * Callbacks that are handed a {@link MainController}.
 */
public abstract class EventVisitor extends WidgetBase{

    /**
     * @param mainController
     */
    public abstract void onPress(MainController mainController);

    /**
     * @param mainController
     */
    public abstract void onRelease(MainController mainController);
    /**
     * @param mainController
     */
    public abstract void onDrag(MainController mainController,ActivityHost activityHost);
}
