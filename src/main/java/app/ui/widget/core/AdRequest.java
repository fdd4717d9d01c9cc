package app.ui.widget.core;

/**
 * What a widget sync is handed.
 */
public class AdRequest {
}
