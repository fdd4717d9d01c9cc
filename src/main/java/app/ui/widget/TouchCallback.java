package app.ui.widget;

import app.ui.widget.core.MainController;

/**
 * Callbacks that are handed a {@link MainController}.
 */
public abstract class TouchCallback extends WidgetBase{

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
    public abstract void onDrag(MainController mainController);

    /**
     * @param mainController
     */
    public abstract void onLongPress(MainController mainController);
    /**
     * @param mainController
     */
    public abstract void onDoubleTap(MainController mainController);

}
