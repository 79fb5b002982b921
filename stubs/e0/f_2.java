// Stands in for AndroidX ResourcesCompat font callback runnable, which no registry here serves (R8 name e0.f_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package e0;

public final class f_2 implements Runnable {
    public final j.d_2 a;
    public final int b;
    public final android.graphics.Typeface c;

    public f_2(j.d_2 callback, int kind, android.graphics.Typeface typeface) {
        this.a = callback;
        this.b = kind;
        this.c = typeface;
    }

    @Override
    public void run() {
    }
}
