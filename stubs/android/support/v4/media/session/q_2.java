// Stand-in for androidx.media's MediaSessionCompat (not served; R8 merged it with other classes
// under this name): q_2(Context) opens a platform session through l_2; e = that impl,
// f = the active-listener list.
package android.support.v4.media.session;

import android.content.Context;

import java.util.ArrayList;

public final class q_2 {
    public Object e;
    public Object f;

    public q_2(Context context) {
        this.e = new l_2(context, "ZenvaDex");
        this.f = new ArrayList<>();
    }
}
