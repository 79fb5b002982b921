// Stands in for kotlinx.coroutines FlowCollector, which no registry here serves (R8 name u5.e_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package u5;

public interface e_2 {
}
