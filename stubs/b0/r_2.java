// Stands in for androidx.core's NotificationCompat.MessagingStyle.Message(text, time, person).
package b0;

public final class r_2 {
    public final CharSequence text;
    public final long timestamp;
    public final o0 person;

    public r_2(CharSequence text, long timestamp, o0 person) {
        this.text = text;
        this.timestamp = timestamp;
        this.person = person;
    }
}
