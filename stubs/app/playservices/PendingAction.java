// Stands in for Play services base's ConnectionResult: a status code and its resolution.
package app.playservices;

import android.app.PendingIntent;

public final class PendingAction {
    public final int code;
    public final PendingIntent pendingIntent;

    public PendingAction(int code) {
        this(code, null);
    }

    public PendingAction(int code, PendingIntent pendingIntent) {
        this.code = code;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + code + ", resolution=" + pendingIntent + "}";
    }
}
