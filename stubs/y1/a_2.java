// Stands in for the Health Connect IHealthDataService proxy (remote binder c), which no registry here serves (R8 name y1.a_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package y1;

public final class a_2 implements androidx.health.platform.client.service.IHealthDataService {
    public final android.os.IBinder c;

    public a_2(android.os.IBinder remote) {
        this.c = remote;
    }

    @Override
    public android.os.IBinder asBinder() {
        return c;
    }
}
