// Stands in for kotlinx.coroutines' job-state helpers: UNDEFINED (no state yet) and unboxState.
package coroutines;

public final class ResultUtils {
    public static final Object UNDEFINED = new Object();

    private ResultUtils() {
    }

    public static Object unbox(Object state) {
        return state;
    }
}
