// Stands in for kotlin.Unit, which no registry here serves (R8 name v4.h_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package v4;

public final class h_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
