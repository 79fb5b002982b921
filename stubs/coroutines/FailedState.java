// Stands in for kotlinx.coroutines.CompletedExceptionally: a failed result and its cause.
package coroutines;

public final class FailedState {
    public final Throwable cause;
    public final boolean handled;

    public FailedState(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }
}
