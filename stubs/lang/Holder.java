// Renamed copy of kotlin.jvm.internal.Ref.ObjectRef (Kotlin stdlib): a mutable cell a lambda and
// its caller share.
package lang;

public final class Holder {
    public Object value;
}
