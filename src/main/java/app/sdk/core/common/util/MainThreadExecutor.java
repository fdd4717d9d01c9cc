/*
 * Runs a task inline when called on the main thread, otherwise passes it to AssetConfigLoader.
 */
package app.sdk.core.common.util;

import android.os.Looper;

public class MainThreadExecutor {

    public static void runOnMainThread(Runnable runnable) {
        // A thread without a looper gets null here, so it goes to the else branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            AssetConfigLoader.execute(runnable);
        }
    }

}
