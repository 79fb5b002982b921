// Stands in for the Wearable DataMap proto's entry (key and typed value); k() = newBuilder.
package com.google.android.gms.internal.wearable;

public final class f_2 {
    public String key;
    public e_2 value;

    public static z_2 k() {
        return new z_2(new f_2());
    }

    public static void l(f_2 entry, String key) {
        entry.key = key;
    }

    public static void m(f_2 entry, e_2 value) {
        entry.value = value;
    }
}
