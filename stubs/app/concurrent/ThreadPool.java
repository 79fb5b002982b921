// Stands in for the thread pool behind a library's serial executor.
package app.concurrent;

import app.tasks.TaskQueue;

public interface ThreadPool {
    boolean isBusy();

    void reschedule(TaskQueue queue, Runnable worker);
}
