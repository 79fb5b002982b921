// Stands in for the Wearable DataMap proto's typed field value: k() = newBuilder, m() = type,
// l = set the value.
package com.google.android.gms.internal.wearable;

public final class e_2 {
    public int type;
    public d_2 value;

    public static g1_2 k() {
        return new g1_2(new e_2());
    }

    public final int m() {
        return type;
    }

    public static void l(d_2 value, e_2 field) {
        field.value = value;
    }
}
