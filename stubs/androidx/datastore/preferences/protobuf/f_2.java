// Stands in for protobuf-lite's ByteString inside androidx.datastore (R8 name f_2): size and
// byteAt (b).
package androidx.datastore.preferences.protobuf;

public abstract class f_2 {
    public abstract int size();

    public abstract byte b(int index);
}
