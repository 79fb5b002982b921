package p1;

import java.util.Comparator;

import org.json.JSONObject;

import app.widget.WidgetFamilyProfile;
import app.widget.WidgetReading;

/**
 * The app's sort orders, merged into one comparator chosen by mode: readings newest first (8, 9,
 * 10, 16, 20, 21) or oldest first (11, 14, 22), cached reading objects oldest first (13),
 * family profiles by priority rank (15).
 */
public final class BaseProfileComparator implements Comparator {
    public final int mode;

    public BaseProfileComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 11:
            case 14:
            case 22:
                return Long.compare(((WidgetReading) first).dateMillis, ((WidgetReading) second).dateMillis);
            case 13:
                return Long.compare(((JSONObject) first).optLong("dateMillis", 0L), ((JSONObject) second).optLong("dateMillis", 0L));
            case 15:
                return Integer.compare(((WidgetFamilyProfile) first).priorityRank, ((WidgetFamilyProfile) second).priorityRank);
            default:
                return Long.compare(((WidgetReading) second).dateMillis, ((WidgetReading) first).dateMillis);
        }
    }
}
