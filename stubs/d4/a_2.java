// Stands in for the Flutter loader thread factory, which no registry here serves (R8 name d4.a_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package d4;

public final class a_2 implements java.util.concurrent.ThreadFactory {
    public int a;

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
