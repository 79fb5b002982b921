// Stands in for DataStore Preferences.Key, which no registry here serves (R8 name r0.d_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package r0;

public final class d_2 {
    public final String a;

    public d_2(String name) {
        this.a = name;
    }
}
