/*
 * Adapts a CompletionSource to the ApiCall contract. execute runs the source against the request's
 * client, and every failure path ends in setFailure with a constructed Status. storeResult
 * registers the source in the session's map together with the given flag, then attaches a
 * WireReader built from the session and the source as a listener.
 */
package app.apicall;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import app.parcel.CompletionSource;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class ApiCallRunner extends ApiCall {
    public final CompletionSource completer;

    public ApiCallRunner(CompletionSource completer) {
        super(0);

        this.completer = completer;
    }

    @Override
    public final void reportStatus(Status status) {
        // An IllegalStateException from setFailure is logged and swallowed, so reporting a failure
        // never propagates it to the caller.
        try {
            completer.setFailure(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void reportException(Exception e) {
        // The message is built as in ApiCall.toStatus but with a different code; for example, an
        // IllegalArgumentException with message "bad" gives "IllegalArgumentException: bad".
        Status status = new Status(
                10,
                e.getClass().getSimpleName() + ": " + e.getLocalizedMessage(),
                null,
                null);

        try {
            completer.setFailure(status);
        } catch (IllegalStateException e1) {
            Log.w("ApiCallRunner", "Exception reporting failure", e1);
        }
    }

    @Override
    public final void execute(ApiRequest request) throws DeadObjectException {
        try {
            CompletionSource completer = this.completer;
            try {
                completer.run(request.client);
            } catch (DeadObjectException e) {
                completer.setFailure(new Status(8, e.getLocalizedMessage(), null, null));
                throw e;
            } catch (RemoteException e) {
                completer.setFailure(new Status(8, e.getLocalizedMessage(), null, null));
            }
        } catch (RuntimeException e) {
            // This catch is reached by RuntimeExceptions from run and also by any that setFailure
            // throws inside the inner catch blocks.
            this.reportException(e);
        }
    }

    @Override
    public final void storeResult(android.support.v4.media.session.s_2 session, boolean releaseStatus) {
        Map completers = (Map) session.e;
        CompletionSource completer = this.completer;
        // Map.put replaces the flag if the same source is stored a second time.
        completers.put(completer, Boolean.valueOf(releaseStatus));

        CompletionSource source = this.completer;
        source.addListener(new WireReader(session, completer));
    }
}
