// Stands in for Flutter FlutterLoader, which no registry here serves (R8 name j4.d_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package j4;

public final class d_2 {
    public boolean a_3;
    public boolean b;
    public io.flutter.embedding.engine.FlutterJNI f;
    public java.util.concurrent.ExecutorService g;
}
