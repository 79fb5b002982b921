// Stands in for androidx.core IconCompat Api23Impl, which no registry here serves (R8 name g0.b_2); members as the copied library
// code in PluginBridge/WidgetHelper calls them.
package g0;

public final class b_2 {
    public static android.graphics.drawable.Icon g(androidx.core.graphics.drawable.IconCompat icon,
            android.content.Context context) {
        return icon.icon;
    }
}
