// Renamed copy of kotlin.jvm.functions.Function0 (Kotlin stdlib): a function of no arguments whose
// call is named get.
package app.function;

public interface Supplier {
    Object get();
}
