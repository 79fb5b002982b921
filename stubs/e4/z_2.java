// Stands in for Flutter KeyboardManager.PerEventCallbackBuilder, which no registry here serves (R8 name e4.z_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package e4;

public final class z_2 {
    public final app.credentials.PluginBridge a;
    public final android.view.KeyEvent b;

    public z_2(app.credentials.PluginBridge manager, android.view.KeyEvent event) {
        this.a = manager;
        this.b = event;
    }
}
