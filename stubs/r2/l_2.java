// Stands in for AndroidX window layout listener registration, which no registry here serves (R8 name r2.l_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package r2;

public final class l_2 {
    public final android.app.Activity a;
    public final java.util.function.Consumer b;
    public o2.j_2 c;

    public l_2(android.app.Activity activity, java.util.function.Consumer callback) {
        this.a = activity;
        this.b = callback;
    }
}
