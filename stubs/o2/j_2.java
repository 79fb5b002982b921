// Stands in for AndroidX WindowLayoutInfo, which no registry here serves (R8 name o2.j_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package o2;

public final class j_2 {
    public final java.util.List a;

    public j_2(java.util.List displayFeatures) {
        this.a = displayFeatures;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof j_2 && ((j_2) other).a.equals(a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
