// Renamed copy of kotlin.Result.Failure (Kotlin stdlib): the value a runCatching block yields when
// its body threw.
package base;

public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
