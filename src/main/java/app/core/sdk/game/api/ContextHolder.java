/*
 * Keeps one process-wide Context, preferring the application context over the one passed in;
 * getContext returns null until init runs, and each later init replaces it.
 */
package app.core.sdk.game.api;

import android.content.Context;

public class ContextHolder {
    private static final ContextHolder instance = new ContextHolder();
    private Context context;

    public static ContextHolder getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
