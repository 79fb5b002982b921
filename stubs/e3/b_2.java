// Stands in for Flutter BasicMessageChannel / MethodChannel / logger (merged), which no registry here serves (R8 name e3.b_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package e3;

public final class b_2 {
    public final g4.b_2 a;
    public final String b;
    public Object c;

    public b_2(g4.b_2 messenger, String name, Object codec, Object taskQueue) {
        this.a = messenger;
        this.b = name;
    }

    /** Sets the message handler. */
    public void l(Object handler) {
        this.c = handler;
    }

    /** Sets the method call handler. */
    public void m(Object handler) {
        this.c = handler;
    }

    /** Logs a formatted line. */
    public void i(String format, Object[] arguments) {
        android.util.Log.i(b == null ? "flutter" : b, String.format(format, arguments));
    }
}
