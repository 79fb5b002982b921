// Stands in for the Play services Wearable listener events (message, data, capability and channel
// events) as the app's WearableListener types them.
package app.parcel;

public interface Transport {
}
