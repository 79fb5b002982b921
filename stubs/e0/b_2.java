// Stands in for AndroidX font family resource entry, which no registry here serves (R8 name e0.b_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package e0;

public final class b_2 {
}
