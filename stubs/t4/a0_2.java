// Stands in for the shared_preferences plugin DataStore options, which no registry here serves (R8 name t4.a0_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package t4;

public final class a0_2 {
}
