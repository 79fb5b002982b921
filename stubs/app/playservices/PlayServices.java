// Stands in for Play services base's availability check. There is no Play services here.
package app.playservices;

import android.content.Context;

public final class PlayServices {
    private PlayServices() {
    }

    public static boolean isAvailable(Context context) {
        return false;
    }
}
