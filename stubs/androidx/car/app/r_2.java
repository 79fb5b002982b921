// Stands in for the car app library host call, which no registry here serves (R8 name androidx.car.app.r_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package androidx.car.app;

public interface r_2 {
    void b(android.os.IInterface host);
}
