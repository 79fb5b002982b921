// Stands in for kotlinx.coroutines.flow.FlowCollector (R8 name u5.e_2); members as the copied library code in PluginBridge calls
// them. kotlinx-coroutines is on the classpath, but this stays: its implementer t4.o_2 has no emit(value, continuation), which the
// real FlowCollector needs.
package u5;

public interface e_2 {
}
