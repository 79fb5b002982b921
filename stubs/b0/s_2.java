// Stands in for androidx.core's NotificationCompat.MessagingStyle(user): b messages, e
// conversation title, f group conversation.
package b0;

import android.app.Notification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

import java.util.ArrayList;
import java.util.List;

public final class s_2 extends NotificationCompat.Style {
    public final Person user;
    public final List<r_2> b = new ArrayList<>();
    public CharSequence e;
    public Boolean f;

    public s_2(Person user) {
        this.user = user;
    }

    @Override
    public void apply(Notification.Builder builder) {
        Notification.MessagingStyle style = new Notification.MessagingStyle(user.toAndroidPerson());
        style.setConversationTitle(e);
        if (f != null) {
            style.setGroupConversation(f);
        }
        for (r_2 message : b) {
            style.addMessage(new Notification.MessagingStyle.Message(message.text, message.timestamp,
                    message.person == null ? null : message.person.toAndroidPerson()));
        }
        builder.setStyle(style);
    }
}
