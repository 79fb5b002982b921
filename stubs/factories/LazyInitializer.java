// Stands in for factories.LazyInitializer, an R8-merged class of Kotlin lambdas chosen by kind;
// the wear service builds one (kind 14) for its lazily made client, which nothing reads.
package factories;

public final class LazyInitializer {
    public final int kind;
    public final Object target;

    public LazyInitializer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
