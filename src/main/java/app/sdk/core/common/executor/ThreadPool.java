/*
 * One shared cached thread pool that creates threads as needed and reuses idle ones; execute hands
 * each Runnable straight to it.
 */
package app.sdk.core.common.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Runs work off the main thread
public final class ThreadPool {
    private static final ThreadPool instance = new ThreadPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPool getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
