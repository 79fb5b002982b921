// Stands in for a DataStore migration (keys, context, kind), which no registry here serves (R8 name c3.n_2); members as the copied library
// code in WidgetHelper calls them.
package c3;

public final class n_2 {
    public final Object a;
    public final Object b;
    public final int c;

    public n_2(Object keys, Object context, int kind) {
        this.a = keys;
        this.b = context;
        this.c = kind;
    }
}
