/*
 * Wraps a MethodDescriptor invocation whose outcome arrives through a TaskCompletionSource.
 * execute invokes the method with the request's client and the source, and every failure becomes
 * an exception on the task. storeResult records the source in the session's map, queues a
 * completion listener on TaskExecutors.executor, and flushes at once if the task has already
 * completed. The support check and the feature list come straight from the descriptor.
 */
package app.apicall;

import android.os.DeadObjectException;
import android.os.RemoteException;

import app.api.ResolvableStatusException;
import app.concurrent.TaskExecutor;
import app.exceptions.StatusException;
import app.feature.TimedTag;
import app.task.QueuedListener;
import app.task.TaskCompletionSource;
import app.task.TaskExecutors;
import app.task.TaskState;
import app.util.Errors;
import app.util.MethodDescriptor;

import com.google.android.gms.common.api.Status;

import java.util.ArrayDeque;
import java.util.Map;

public final class RemoteApiCall extends FeatureApiCall {
    public final TaskCompletionSource callback;
    public final MethodDescriptor method;
    public final AppUtils owner;

    public RemoteApiCall(MethodDescriptor methodDescriptor, TaskCompletionSource taskCompletionSource, AppUtils appUtils) {
        super(2);
        this.callback = taskCompletionSource;
        this.method = methodDescriptor;
        this.owner = appUtils;
        // A descriptor marked autoResolve is refused at construction; throw null ends construction
        // even if failArgument returns normally.
        if (methodDescriptor.autoResolve) {
            Errors.failArgument("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final void reportStatus(Status status) {
        // The only effect of getClass here is a NullPointerException when owner is null.
        this.owner.getClass();
        // A status whose f field is non-null becomes a ResolvableStatusException; any other status
        // becomes a plain StatusException.
        StatusException resolvableStatusException = status.f != null ? new ResolvableStatusException(status) : new StatusException(status);
        this.callback.setException(resolvableStatusException);
    }

    @Override
    public final void reportException(Exception exception) {
        this.callback.setException(exception);
    }

    @Override
    public final void execute(ApiRequest apiRequest) throws DeadObjectException {
        TaskCompletionSource callback = this.callback;
        try {
            this.method.invoke(apiRequest.client, callback);
        } catch (DeadObjectException e) {
            throw e;
        } catch (RemoteException e2) {
            reportStatus(ApiCall.toStatus(e2));
        } catch (RuntimeException e3) {
            // A RuntimeException completes the task directly, without going through status
            // conversion.
            callback.setException(e3);
        }
    }

    @Override
    public final void storeResult(android.support.v4.media.session.s_2 apiSession, boolean z) {
        // The source is stored in the session's f map with the flag; storing the same source a
        // second time replaces its flag.
        TaskCompletionSource callback = this.callback;
        ((Map) apiSession.f).put(callback, Boolean.valueOf(z));
        TaskState taskState = callback.state;
        android.support.v4.media.session.s_2 onTaskCompletionListener = new android.support.v4.media.session.s_2(apiSession, 1, callback);
        taskState.getClass();
        TaskExecutor executor = TaskExecutors.executor;
        QueuedListener reactionTask = new QueuedListener(executor, onTaskCompletionListener);
        MethodDescriptor methodDescriptor = (MethodDescriptor) taskState.listeners;
        // The listener is enqueued under the payload lock, and the queue is created lazily on
        // first use, so listeners added from several threads all land in the queue.
        synchronized (methodDescriptor.payload) {
            if (((ArrayDeque) methodDescriptor.queue) == null) {
                methodDescriptor.queue = new ArrayDeque();
            }
            ((ArrayDeque) methodDescriptor.queue).add(reactionTask);
        }
        // If the task is still incomplete, its later completion is left to flush the queue; if it
        // has already completed, no later completion will come, so the flush below runs the new
        // listener now.
        synchronized (taskState.lock) {
            if (!taskState.complete) {
                return;
            }
        }
        ((MethodDescriptor) taskState.listeners).flush(taskState);
    }

    @Override
    public final boolean supports(ApiRequest apiRequest) {
        return this.method.autoResolve;
    }

    @Override
    public final TimedTag[] getFeatures(ApiRequest apiRequest) {
        // The descriptor's payload is cast to TimedTag[]; a payload of any other type throws
        // ClassCastException.
        return (TimedTag[]) this.method.payload;
    }
}
