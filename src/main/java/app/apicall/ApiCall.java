/*
 * Defines the contract for calls made against a remote client. Subclasses carry out the work in
 * execute, route failures through reportStatus or reportException, and register completion
 * tracking in storeResult. The featureId passed by each subclass is fixed at construction.
 */
package app.apicall;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCall {
    public final int featureId;

    public ApiCall(int i) {
        this.featureId = i;
    }

    public abstract void reportStatus(Status status);

    public abstract void reportException(Exception exception);

    public abstract void execute(ApiRequest apiRequest) throws DeadObjectException;

    public abstract void storeResult(android.support.v4.media.session.s_2 apiSession, boolean z);

    /**
     * The message is the exception's simple class name, a colon and its localized message; an
     * exception without a message gives text such as "RemoteException: null".
     */
    public static Status toStatus(RemoteException remoteException) {
        return new Status(19, remoteException.getClass().getSimpleName() + ": " + remoteException.getLocalizedMessage(), null, null);
    }
}
