// Stands in for the shared_preferences plugin DataStore value collector, which no registry here serves (R8 name t4.o_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package t4;

public final class o_2 implements u5.e_2 {
    public final u5.e_2 a;
    public final androidx.datastore.preferences.core.Preferences.Key b;
    public final a0_2 c;

    public o_2(u5.e_2 collector, androidx.datastore.preferences.core.Preferences.Key key, a0_2 options) {
        this.a = collector;
        this.b = key;
        this.c = options;
    }
}
