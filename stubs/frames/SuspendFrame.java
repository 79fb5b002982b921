// Stands in for kotlin.coroutines.jvm.internal.ContinuationImpl: a suspended frame, its context
// (elements by key) and its cached intercepted continuation; compile only.
package frames;

import java.util.Map;

import continuation.Resumable;

public abstract class SuspendFrame implements Resumable {
    public Resumable intercepted;

    public abstract Map getContext();
}
