// Stands in for the shared_preferences plugin string-list encoding kinds, which no registry here serves (R8 name t4.c0_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package t4;

public enum c0_2 {
    JSON_ENCODED,
    PLATFORM_ENCODED,
    UNEXPECTED_STRING
}
