// Stands in for Play services Wearable's WearableListenerService binder: what Play services calls
// when a watch sends a message. As in the merged build, the message is handed to the service's
// handler thread as DispatchTask's watch-request task (mode 12).
package wearable;

import android.os.Binder;

import app.apicall.DispatchTask;
import app.parcel.DataRecord;

import com.zenvadex.app.wear.ZenvaDexPhoneWearService;

public final class ListenerBinder extends Binder {
    public final ZenvaDexPhoneWearService service;

    public ListenerBinder(ZenvaDexPhoneWearService service) {
        this.service = service;
    }

    /** A message from a connected node; false once the service is destroyed. */
    public boolean onMessageReceived(DataRecord event) {
        synchronized (service.lock) {
            if (service.destroyed) {
                return false;
            }
            return service.serviceHandler.post(new DispatchTask(this, 12, event));
        }
    }
}
