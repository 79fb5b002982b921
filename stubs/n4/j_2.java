// Stands in for Flutter MethodChannel.Result, which no registry here serves (R8 name n4.j_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package n4;

public interface j_2 {
    void d(Object result);
}
