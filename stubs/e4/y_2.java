// Stands in for Flutter KeyboardManager responder callback, which no registry here serves (R8 name e4.y_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package e4;

public final class y_2 {
    public final z_2 a;

    public y_2(z_2 tracker) {
        this.a = tracker;
    }

    /** An unhandled event goes back to the view hierarchy. */
    public void a(boolean handled) {
        if (!handled) {
            a.a.redispatchEvent(a.b);
        }
    }
}
