// Stands in for AppCompat font fetch callback, which no registry here serves (R8 name j.d_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package j;

public abstract class d_2 {
    /** The font could not be loaded. */
    public abstract void a();
}
