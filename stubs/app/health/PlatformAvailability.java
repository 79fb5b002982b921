/*
 * Stand-in for the Health Connect client's platform availability check (API 34 and up), which no
 * registry here serves: 3 (available) when the platform's Health Connect service is present,
 * else 1 (unsupported).
 */
package app.health;

import android.content.Context;

public final class PlatformAvailability {
    private PlatformAvailability() {
    }

    public static int getStatus(Context context) {
        return context.getSystemService("healthconnect") != null ? 3 : 1;
    }
}
