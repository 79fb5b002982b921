// Stands in for AndroidX TypefaceCompat, which no registry here serves (R8 name f0.d_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package f0;

public final class d_2 {
    public static final y.f_2 b = new y.f_2();
    public static final d_2 a = new d_2();

    public static Object b(android.content.res.Resources resources, int id, String path, int cookie, int style) {
        return resources.getResourcePackageName(id) + '-' + path + '-' + cookie + '-' + id + '-' + style;
    }

    public static android.graphics.Typeface a(android.content.Context context, e0.b_2 family,
            android.content.res.Resources resources, int id, String path, int cookie, int style, j.d_2 callback) {
        callback.a();
        return null;
    }

    public android.graphics.Typeface l(android.content.Context context, android.content.res.Resources resources,
            int id, String path) {
        return null;
    }
}
