// Renamed copy of kotlin.jvm.functions.Function0 (Kotlin stdlib): a check of no arguments whose call
// is named get.
package app.checks;

public interface Checker {
    Object get();
}
