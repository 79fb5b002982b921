/*
 * Renamed kotlinx.coroutines helper: a dispatcher whose getExecutor is the executor of an
 * ExecutorCoroutineDispatcher, null for any other.
 */
package dispatch;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

import java.util.concurrent.Executor;

public final class JournalStatus {
    final CoroutineDispatcher dispatcher;

    public JournalStatus(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public Executor getExecutor() {
        return dispatcher instanceof ExecutorCoroutineDispatcher ? ((ExecutorCoroutineDispatcher) dispatcher).getExecutor() : null;
    }
}
