/*
 * Renamed kotlinx.coroutines helper: the executor of a dispatcher (ExecutorsKt.asExecutor).
 */
package dispatch;

import java.util.concurrent.Executor;

import kotlinx.coroutines.ExecutorsKt;

public final class JournalExecutor implements Executor {
    private final Executor executor;

    public JournalExecutor(JournalStatus status) {
        this.executor = ExecutorsKt.asExecutor(status.dispatcher);
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
