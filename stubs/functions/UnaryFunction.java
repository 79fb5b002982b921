// Renamed copy of kotlin.jvm.functions.Function1 (Kotlin stdlib).
package functions;

import kotlin.jvm.functions.Function1;

public interface UnaryFunction extends Function1 {
}
