// Stands in for Play services base's IAccountAccessor proxy over a remote binder.
package app.common;

import android.os.IBinder;

public final class AccountAccessorProxy implements AccountAccessor {
    public final IBinder remote;

    public AccountAccessorProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
