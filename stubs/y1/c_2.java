// Stands in for the Health Connect IHealthDataService binder interface, which no registry here serves (R8 name y1.c_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package y1;

public interface c_2 extends android.os.IInterface {
}
