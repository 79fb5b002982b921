// Stands in for Play services Wearable's MessageEvent: a message a connected node sent to a path.
package app.parcel;

public final class DataRecord implements Transport {
    public final String path;

    public DataRecord(String path) {
        this.path = path;
    }
}
