// Stands in for Flutter MethodChannel.MethodCallHandler, which no registry here serves (R8 name o4.k_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package o4;

public interface k_2 {
    void k(android.support.v4.media.session.q_2 call, n4.j_2 result);
}
