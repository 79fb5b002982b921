// Stands in for the preferences DataStore (delegate, scope) (R8 name c3.r_2): the served androidx.datastore keeps its own class
// internal and with other parameter types than the copied code in WidgetHelper passes.
package c3;

public final class r_2 {
    public final a2.p_2 a;
    public final kotlinx.coroutines.CoroutineScope b;

    public r_2(a2.p_2 delegate, kotlinx.coroutines.CoroutineScope scope) {
        this.a = delegate;
        this.b = scope;
    }
}
