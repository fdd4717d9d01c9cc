package app.core.timing.internal.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the upload work one task at a time off the main thread.
 */
public class TaskQueue {

    private static final TaskQueue instance = new TaskQueue();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "event-upload");
        thread.setDaemon(true);
        return thread;
    });

    public static TaskQueue getInstance() {
        return instance;
    }

    public void enqueue(Runnable task) {
        executor.execute(task);
    }
}
