// Stands in for the car app library IAppHost, which no registry here serves (R8 name androidx.car.app.IAppHost); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package androidx.car.app;

public interface IAppHost extends android.os.IInterface {
    void invalidate();
}
