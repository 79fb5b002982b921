// Stands in for Kotlin's lazy value holder (kotlin.Lazy from lazy { }) under its renamed name;
// only construction is called.
package wearclient;

public final class LazyValue {
    public final Object initializer;

    public LazyValue(Object initializer) {
        this.initializer = initializer;
    }
}
