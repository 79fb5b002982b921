/*
 * Wraps a collector continuation with a different coroutine context. Resumption goes straight to
 * the wrapped collector, while context lookups return the stored context instead of the
 * collector's own.
 */
package app.flow;

import continuations.CallerFrame;

import coroutines.Continuation;
import coroutines.CoroutineContext;

public final class ContextualCollector implements Continuation, CallerFrame {
    public final Continuation collector;
    public final CoroutineContext context;

    public ContextualCollector(Continuation collector, CoroutineContext coroutineContext) {
        this.collector = collector;
        this.context = coroutineContext;
    }

    @Override
    public final CallerFrame callerFrame() {
        // The wrapped collector is reported as the caller frame only when it is itself a frame;
        // otherwise null is returned and frame walking stops here.
        Continuation collector = this.collector;
        if (collector instanceof CallerFrame) {
            return (CallerFrame) collector;
        }
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object obj) {
        this.collector.resumeWith(obj);
    }
}
