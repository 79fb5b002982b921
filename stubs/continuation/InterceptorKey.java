// Stands in for kotlin.coroutines.ContinuationInterceptor.Key: the key of the dispatcher in a
// coroutine context.
package continuation;

public final class InterceptorKey {
    public static final InterceptorKey KEY = new InterceptorKey();

    private InterceptorKey() {
    }
}
