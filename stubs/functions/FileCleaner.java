// Renamed copy of kotlin.jvm.functions.Function1 (Kotlin stdlib): a one-argument function whose
// call is named apply; invoke hands on to it, so it passes wherever Function1 is taken.
package functions;

import kotlin.jvm.functions.Function1;

public interface FileCleaner extends Function1 {
    Object apply(Object argument);

    @Override
    default Object invoke(Object argument) {
        return apply(argument);
    }
}
