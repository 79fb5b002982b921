// Stands in for androidx.core's NotificationCompat.BigTextStyle: b is the big text.
package b0;

import android.app.Notification;

public final class k_2 extends NotificationStyle {
    public CharSequence b;

    @Override
    public void apply(Notification.Builder builder) {
        builder.setStyle(new Notification.BigTextStyle().bigText(b));
    }
}
