// Stands in for Health Connect Energy units, which no registry here serves (R8 name l1.i_2); members as the copied library
// code in WidgetHelper calls them.
package l1;

public enum i_2 {
    KILOCALORIES
}
