// Stands in for androidx.core's NotificationCompat.Action.Builder(title, intent): f remote
// inputs, g semantic action, h shows user interface; a() builds the action.
package b0;

import android.app.PendingIntent;
import android.os.Bundle;

import java.util.ArrayList;

public final class c_2 {
    public final CharSequence title;
    public final PendingIntent intent;
    public ArrayList<s0_2> f;
    public int g;
    public boolean h = true;

    public c_2(CharSequence title, PendingIntent intent) {
        this.title = title;
        this.intent = intent;
    }

    public d_2 a() {
        s0_2[] inputs = f == null ? null : f.toArray(new s0_2[0]);
        return new d_2(null, title, intent, new Bundle(), inputs, true, g, h, false);
    }
}
