// Stands in for Kotlin's FunctionReferenceImpl under a renamed name: the same bound callable
// reference as j5.g_2 (arity, receiver, owner, name, signature, flags, last int unused).
package app.runtime;

public abstract class MethodReference extends j5.g_2 {
    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused) {
        super(arity, receiver, owner, name, signature, flags, unused);
    }
}
