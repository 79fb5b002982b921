// Stands in for the Health Connect IHealthDataService binder interface, which no registry here serves; members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package androidx.health.platform.client.service;

public interface IHealthDataService extends android.os.IInterface {
}
