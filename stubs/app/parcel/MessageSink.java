// Stands in for a Play services Wearable listener dispatch target.
package app.parcel;

public interface MessageSink {
    void send(Object receiver);
}
