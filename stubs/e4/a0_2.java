// Stands in for Flutter KeyboardManager.Responder, which no registry here serves (R8 name e4.a0_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package e4;

public interface a0_2 {
    void g(android.view.KeyEvent event, y_2 callback);
}
