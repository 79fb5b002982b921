// Stands in for androidx.core's IconCompat: holds the platform Icon it wraps; c() is its
// resource id.
package androidx.core.graphics.drawable;

import android.graphics.drawable.Icon;

public final class IconCompat {
    public final Icon icon;

    public IconCompat(Icon icon) {
        this.icon = icon;
    }

    /** The resource id of a resource icon, else 0. */
    public int c() {
        return icon.getType() == Icon.TYPE_RESOURCE ? icon.getResId() : 0;
    }
}
