// Stands in for Play services base's ResolveAccountResponse.
package app.common;

import android.os.IBinder;

import app.playservices.PendingAction;

public final class ResolveAccountResponse {
    public PendingAction result;
    public IBinder accountBinder;
}
