package app.notify;

/**
 * One smart alarm as postNotifications builds it: key names the condition (stale, urgent_low,
 * urgent_high, predicted_low, predicted_high) and drives the repeat throttle; urgent alarms may
 * also take the full-screen intent.
 */
public final class AlertContent {
    public final String key;
    public final String title;
    public final String body;
    public final int color;
    public final boolean urgent;

    public AlertContent(String key, String title, String body, int color, boolean urgent) {
        this.key = key;
        this.title = title;
        this.body = body;
        this.color = color;
        this.urgent = urgent;
    }
}
