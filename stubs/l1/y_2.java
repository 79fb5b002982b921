// Stands in for Health Connect Mass, which no registry here serves (R8 name l1.y_2); members as the copied library
// code in WidgetHelper calls them.
package l1;

public final class y_2 {
    public final double a;
    public final x_2 b;

    public y_2(double value, x_2 unit) {
        this.a = value;
        this.b = unit;
    }
}
