// Stands in for Kotlin's Function1 under a renamed name: apply is invoke.
package app.function;

public interface FileCleaner {
    Object apply(Object argument);
}
