// Stands in for AppCompat ResourceManagerInternal, which no registry here serves (R8 name j.k_2); members as the copied library
// code in PluginBridge/WidgetHelper/Checks calls them.
package j;

public final class k_2 {
    private static final k_2 INSTANCE = new k_2();

    public static k_2 c() {
        return INSTANCE;
    }

    public android.graphics.drawable.Drawable d(android.content.Context context, int resourceId) {
        return context.getDrawable(resourceId);
    }
}
