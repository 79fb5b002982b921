// Stands in for the shared_preferences plugin encoded string-list value, which no registry here serves (R8 name t4.e0_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package t4;

public final class e0_2 {
    public final String a;
    public final c0_2 b;

    public e0_2(String value, c0_2 type) {
        this.a = value;
        this.b = type;
    }
}
