// Stands in for the builder of the Wearable DataMap field value (e_2); d = set its type.
package com.google.android.gms.internal.wearable;

public final class g1_2 extends z_2 {
    public g1_2(e_2 message) {
        super(message);
    }

    public final void d(int type) {
        ((e_2) e).type = type;
    }
}
