// Stands in for kotlinx.coroutines.internal.DispatchedContinuation: a frame resumed through a
// dispatcher; compile only.
package scope;

import continuation.Resumable;
import coroutines.Dispatcher;
import frames.SuspendFrame;

public final class DispatchingWrapper implements Resumable {
    public final Dispatcher dispatcher;
    public final SuspendFrame frame;

    public DispatchingWrapper(Dispatcher dispatcher, SuspendFrame frame) {
        this.dispatcher = dispatcher;
        this.frame = frame;
    }
}
