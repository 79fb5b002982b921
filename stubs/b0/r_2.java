// Stands in for androidx.core's NotificationCompat.MessagingStyle.Message(text, time, person).
package b0;

import androidx.core.app.Person;

public final class r_2 {
    public final CharSequence text;
    public final long timestamp;
    public final Person person;

    public r_2(CharSequence text, long timestamp, Person person) {
        this.text = text;
        this.timestamp = timestamp;
        this.person = person;
    }
}
