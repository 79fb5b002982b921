// Stands in for Play services Wearable's listener callbacks (WearableListenerService's
// onDataChanged / onMessageReceived / onCapabilityChanged / onChannelEvent), all typed with the
// event base app.parcel.Transport as the app's service declares them.
package wearable;

import app.parcel.Transport;

public interface WearableListener {
    void onDataChanged(Transport event);

    void onMessageReceived(Transport event);

    void onCapabilityChanged(Transport event);

    void onChannelEvent(Transport event);
}
