// Stands in for kotlin.coroutines.intrinsics CoroutineSingletons, which no registry here serves (R8 name a5.a_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package a5;

public enum a_2 {
    COROUTINE_SUSPENDED
}
