// Stands in for kotlinx.coroutines.flow.Flow (R8 name u5.d_2; r = collect); members as the copied library code in PluginBridge
// calls them. kotlinx-coroutines is on the classpath, but this stays with u5.e_2: the collector PluginBridge passes on, t4.o_2,
// has no emit, which the real FlowCollector needs.
package u5;

public interface d_2 {
    Object r(e_2 collector, kotlin.coroutines.Continuation continuation);
}
