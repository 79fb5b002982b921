// Stands in for a merged AndroidX lambda holder (kind, value), which no registry here serves (R8 name androidx.lifecycle.g0_2); members as the copied library
// code in WidgetHelper calls them.
package androidx.lifecycle;

public final class g0_2 {
    public final int a;
    public final Object b;

    public g0_2(int kind, Object value) {
        this.a = kind;
        this.b = value;
    }
}
