package drive;

import android.graphics.Bitmap;

/**
 * What the car shows of the glucose status: headline, subtitle, forecast-or-range line and the
 * chart (null when there is none).
 */
public final class DriveStatus {
    public final String title;
    public final String subtitle;
    public final String description;
    public final Bitmap icon;

    public DriveStatus(String title, String subtitle, String description, Bitmap icon) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.icon = icon;
    }
}
