/*
 * Shared base class of the widget callback types.
 */
package app.ui.widget;

public class WidgetBase {

    /**
     * Every call ends in a NullPointerException, because throw null raises one.
     */
    public void decode(int maxlen) {
        throw null;
    }
}
