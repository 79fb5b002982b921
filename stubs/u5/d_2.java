// Stands in for kotlinx.coroutines Flow, which no registry here serves (R8 name u5.d_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package u5;

public interface d_2 {
    Object r(e_2 collector, kotlin.coroutines.Continuation continuation);
}
