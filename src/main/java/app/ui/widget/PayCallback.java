package app.ui.widget;

import app.ui.widget.core.MainController;

/**
 * Callbacks that are handed a {@link MainController}.
 */
public abstract class PayCallback extends WidgetBase{
    /**@param mainController*/
    public abstract void onPay(MainController mainController);
    /**@param mainController*/
    public abstract void onRefund(MainController mainController);
    /**@param mainController*/
    public abstract void onCancel(MainController mainController);
}
