// Stands in for Flutter FlutterView, which no registry here serves (R8 name e4.r_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package e4;

public class r_2 extends android.view.View {
    public io.flutter.plugin.editing.TextInputPlugin l;
    public g4.b_2 m;

    public r_2(android.content.Context context) {
        super(context);
    }

    public g4.b_2 getBinaryMessenger() {
        return m;
    }
}
