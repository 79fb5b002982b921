// Stands in for Flutter BinaryMessenger, which no registry here serves (R8 name g4.b_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package g4;

public interface b_2 {
}
