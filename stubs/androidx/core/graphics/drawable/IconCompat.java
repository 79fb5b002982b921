// Stands in for androidx.core's IconCompat: holds the platform Icon it wraps.
package androidx.core.graphics.drawable;

import android.graphics.drawable.Icon;

public final class IconCompat {
    public final Icon icon;

    public IconCompat(Icon icon) {
        this.icon = icon;
    }
}
