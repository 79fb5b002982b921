/*
 * Completes a TaskCompletionSource with FALSE when executed, provided the request's pending map
 * has no entry under the null key. Every failure becomes an exception on the task. storeResult
 * records nothing, and getFeatures returns null.
 */
package app.apicall;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.exceptions.StatusException;
import app.feature.TimedTag;
import app.task.TaskCompletionSource;
import app.task.TaskState;
import app.util.Errors;
import app.util.MethodDescriptor;

public final class SimpleApiCall extends FeatureApiCall {
    public final TaskCompletionSource completer;

    public SimpleApiCall(TaskCompletionSource taskCompletionSource) {
        super(4);
        this.completer = taskCompletionSource;
    }

    @Override
    public final void reportStatus(Status status) {
        StatusException statusException = new StatusException(status);
        this.completer.setException(statusException);
    }

    @Override
    public final void reportException(Exception exception) {
        this.completer.setException(exception);
    }

    @Override
    public final void execute(ApiRequest apiRequest) throws DeadObjectException {
        try {
            completeWithResult(apiRequest);
        } catch (DeadObjectException e) {
            reportStatus(ApiCall.toStatus(e));
            throw e;
        } catch (RemoteException e) {
            reportStatus(ApiCall.toStatus(e));
        } catch (RuntimeException e) {
            this.completer.setException(e);
        }
    }

    @Override
    public final void storeResult(android.support.v4.media.session.s_2 apiSession, boolean z) {
    }

    @Override
    public final boolean supports(ApiRequest apiRequest) {
        // An entry under the null key is reported through Errors.failUnexpected; without one, the
        // call claims no support.
        if (apiRequest.pending.get(null) == null) {
            return false;
        }
        Errors.failUnexpected();
        return false;
    }

    @Override
    public final TimedTag[] getFeatures(ApiRequest apiRequest) {
        if (apiRequest.pending.get(null) == null) {
            return null;
        }
        Errors.failUnexpected();
        return null;
    }

    public final void completeWithResult(ApiRequest apiRequest) throws RemoteException {
        // remove(null) both checks for and clears any entry under the null key; when none existed,
        // the task is completed with FALSE.
        if (apiRequest.pending.remove(null) == null) {
            TaskCompletionSource taskCompletionSource = this.completer;
            Boolean value = Boolean.FALSE;
            TaskState taskState = taskCompletionSource.state;
            // The complete flag and the result are set together under the state lock, and a task
            // that is already complete keeps its first result. The listener flush happens after
            // the lock is released, so listener code does not run while this method holds the
            // lock.
            synchronized (taskState.lock) {
                if (taskState.complete) {
                    return;
                }
                taskState.complete = true;
                taskState.result = value;
            }
            ((MethodDescriptor) taskState.listeners).flush(taskState);
            return;
        }
        Errors.failUnexpected();
    }
}
