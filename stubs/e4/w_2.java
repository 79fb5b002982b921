// Stands in for Flutter KeyChannelResponder, which no registry here serves (R8 name e4.w_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package e4;

public final class w_2 implements a0_2 {
    public final g4.b_2 a;

    public w_2(g4.b_2 messenger) {
        this.a = messenger;
    }

    @Override
    public void g(android.view.KeyEvent event, y_2 callback) {
        callback.a(false);
    }
}
