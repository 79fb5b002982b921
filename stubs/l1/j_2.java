// Stands in for Health Connect Energy, which no registry here serves (R8 name l1.j_2); members as the copied library
// code in WidgetHelper calls them.
package l1;

public final class j_2 {
    public final double a;
    public final i_2 b;

    public j_2(double value, i_2 unit) {
        this.a = value;
        this.b = unit;
    }
}
