/*
 * Binder proxy that passes the remote binder, interface descriptor and code straight to its base
 * class and adds no behavior of its own.
 */
package app.wear;

import android.os.IBinder;

import com.google.android.gms.internal.wearable.a_2;

public final class WearableBinderProxy extends a_2 {
    public WearableBinderProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
