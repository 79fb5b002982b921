// Stands in for Flutter StandardMethodCodec, which no registry here serves (R8 name o4.n_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package o4;

public final class n_2 {
    public static final n_2 a = new n_2();
}
