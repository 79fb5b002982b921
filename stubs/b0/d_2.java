// Stands in for androidx.core's NotificationCompat.Action: a extras, b icon, c remote inputs,
// d generated replies allowed, e shows user interface, f semantic action, i title, j intent,
// g contextual, k authentication required; a() is its icon.
package b0;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

public final class d_2 {
    public final Bundle a;
    public final IconCompat b;
    public final s0_2[] c;
    public final boolean d;
    public final boolean e;
    public final int f;
    public boolean g;
    public final CharSequence i;
    public final PendingIntent j;
    public final boolean k;

    public d_2(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras, s0_2[] remoteInputs,
            boolean allowGeneratedReplies, int semanticAction, boolean showsUserInterface,
            boolean authenticationRequired) {
        this.b = icon;
        this.i = NotificationCompat.Builder.limitCharSequenceLength(title);
        this.j = intent;
        this.a = extras != null ? extras : new Bundle();
        this.c = remoteInputs;
        this.d = allowGeneratedReplies;
        this.f = semanticAction;
        this.e = showsUserInterface;
        this.k = authenticationRequired;
    }

    public IconCompat a() {
        return b;
    }
}
