// Stands in for protobuf-lite's literal ByteString inside Play services Wearable.
package com.google.android.gms.internal.wearable;

public final class s_2 {
    public final byte[] bytes;

    public s_2(byte[] bytes) {
        this.bytes = bytes;
    }
}
