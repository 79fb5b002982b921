// Stands in for the DataStore file producer (kind, context), which no registry here serves (R8 name c3.b_2); members as the copied library
// code in WidgetHelper calls them.
package c3;

public final class b_2 {
    public final int a;
    public final android.content.Context b;

    public b_2(int kind, android.content.Context context) {
        this.a = kind;
        this.b = context;
    }
}
