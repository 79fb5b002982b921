// Stands in for Kotlin's FunctionReferenceImpl under a renamed name: a bound callable reference
// (arity, receiver, owner, name, signature, flags); the last int has no counterpart and is unused.
package app.runtime;

import kotlin.jvm.internal.FunctionReferenceImpl;

public abstract class MethodReference extends FunctionReferenceImpl {
    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
