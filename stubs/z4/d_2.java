// Stands in for kotlin.coroutines Continuation, which no registry here serves (R8 name z4.d_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package z4;

public interface d_2 {
}
