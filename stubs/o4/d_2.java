// Stands in for Flutter BinaryMessenger.BinaryMessageHandler, which no registry here serves (R8 name o4.d_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package o4;

public interface d_2 {
    void m(java.nio.ByteBuffer message, g4.g_2 reply);
}
