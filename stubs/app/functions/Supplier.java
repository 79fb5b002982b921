// Renamed copy of kotlin.jvm.functions.Function0 (Kotlin stdlib): a function of no arguments whose
// call is named compute.
package app.functions;

public interface Supplier {
    Object compute();
}
