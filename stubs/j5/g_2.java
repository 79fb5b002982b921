// Renamed copy of kotlin.jvm.internal.FunctionReferenceImpl (Kotlin stdlib): a reference to a named
// function, bound to the receiver e.
package j5;

import kotlin.jvm.internal.FunctionReferenceImpl;

public abstract class g_2 extends FunctionReferenceImpl {
    public final Object e;

    public g_2(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.e = receiver;
    }
}
