// Stands in for a library's serial executor queue as DispatchTask's worker drains it.
package app.tasks;

import java.util.ArrayDeque;

import app.concurrent.ThreadPool;

public final class TaskQueue {
    public final ThreadPool pool;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public TaskQueue(ThreadPool pool) {
        this.pool = pool;
    }

    public synchronized Runnable poll() {
        return tasks.poll();
    }
}
