// Stands in for Health Connect Mass units, which no registry here serves (R8 name l1.x_2); members as the copied library
// code in WidgetHelper calls them.
package l1;

public enum x_2 {
    GRAMS,
    KILOGRAMS
}
