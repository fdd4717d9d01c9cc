/*
 * A cached pool starts threads as needed and reuses idle ones, so submitted tasks may run at the
 * same time and in any order.
 */
package app.core.lib.base.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Runs work off the main thread
public final class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor instance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
