// Stands in for kotlin.jvm.functions.Function1 under the renamed name the app uses.
package functions;

public interface FileCleaner {
    Object apply(Object argument);
}
