// Stands in for kotlin.Result.Failure: a failed result and its cause.
package result;

public final class FailureBox {
    public final Throwable cause;

    public FailureBox(Throwable cause) {
        this.cause = cause;
    }
}
