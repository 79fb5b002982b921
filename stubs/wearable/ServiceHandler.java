// Stands in for Play services Wearable's WearableListenerService handler: runs the listener's
// dispatch tasks on the service's looper thread.
package wearable;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;

public final class ServiceHandler extends Handler {
    public final Service service;

    public ServiceHandler(Service service, Looper looper) {
        super(looper);
        this.service = service;
    }

    /** Drops the tasks still queued; the owner quits the looper. */
    public void shutdown(String reason) {
        removeCallbacksAndMessages(null);
    }
}
