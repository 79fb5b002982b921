// Stands in for androidx.collection ArraySet, which no registry here serves (R8 name y.c_2); members as the copied library
// code in PluginBridge/WidgetHelper calls them.
package y;

public final class c_2 extends java.util.LinkedHashSet {
    public c_2(int capacity) {
        super(capacity);
    }
}
