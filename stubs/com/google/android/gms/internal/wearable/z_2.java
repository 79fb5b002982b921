// Stands in for protobuf-lite's GeneratedMessageLite.Builder inside Play services Wearable (R8 name
// z_2): e = the message being built, c() = copyOnWrite, b() = build.
package com.google.android.gms.internal.wearable;

public class z_2 {
    public Object e;

    public z_2(Object message) {
        this.e = message;
    }

    public final void c() {
    }

    public final Object b() {
        return e;
    }
}
