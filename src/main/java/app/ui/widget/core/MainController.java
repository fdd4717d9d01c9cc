package app.ui.widget.core;

/**
 * What the widget callbacks are handed.
 */
public class MainController {
}
