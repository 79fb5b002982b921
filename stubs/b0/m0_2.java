// Stands in for androidx.core's NotificationManagerCompat: b is the platform manager, a posts.
package b0;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class m0_2 {
    public final NotificationManager b;

    public m0_2(Context context) {
        this.b = context.getSystemService(NotificationManager.class);
    }

    public void a(int id, Notification notification) {
        b.notify(null, id, notification);
    }
}
