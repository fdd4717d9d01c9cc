// Stand-in for the ad service's runner: keeps its running and enabled state, loads nothing.
package app.lifecycle.core.ui;

import android.content.Context;

public class AdRunner {

    private static AdRunner instance;
    public boolean running;
    public boolean enabled = true;

    public static synchronized AdRunner getInstance() {
        if (instance == null) {
            instance = new AdRunner();
        }
        return instance;
    }

    public void init(Context context) {
    }

    public void start() {
        running = true;
    }

    public void pause() {
        running = false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
