// Stands in for Play services Wearable's internal binder proxy base (R8 name a_2): holds the
// remote binder, the interface descriptor and the transaction code it was made for.
package com.google.android.gms.internal.wearable;

import android.os.IBinder;
import android.os.IInterface;

public class a_2 implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int code;

    public a_2(IBinder remote, String descriptor, int code) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.code = code;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
