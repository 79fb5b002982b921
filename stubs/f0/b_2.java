// Stands in for androidx.core's IconCompat helpers (f0.b_2): g is toIcon.
package f0;

import android.content.Context;
import android.graphics.drawable.Icon;

import androidx.core.graphics.drawable.IconCompat;

public final class b_2 {
    private b_2() {
    }

    public static Icon g(IconCompat icon, Context context) {
        return icon.icon;
    }
}
