/*
 * Stand-in for a Play services remote call (a call made on a bound service interface whose result
 * is set on a callback), which no registry here serves.
 */
package app.remote;

import android.os.IInterface;
import android.os.RemoteException;

import app.tasks.ResultCallback;

public interface RemoteCall {
    void sendResult(IInterface service, ResultCallback callback) throws RemoteException;
}
