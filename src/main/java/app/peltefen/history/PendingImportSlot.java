/*
 * Single-slot holder for at most one pending import request. offer fills the slot only when it is
 * empty and the key is not blank. take empties the slot and returns what was there, which may be
 * null. Both methods lock the instance. collect forwards to the stored value as a Flow and is not
 * locked.
 */
package app.peltefen.history;

import callbacks.PendingCallback;
import core.AppInfo;
import coroutines.Continuation;
import flow.Flow;
import flow.FlowValue;
import functions.FileCleaner;
import intrinsics.CoroutineMarker;
import text.StringUtils;
import wrappers.ForwardingCollector;

public final class PendingImportSlot implements Flow {
    // Holds the pending request; collect() delegates to it as a flow.
    public Object pending;

    public final synchronized boolean offer(String key, FileCleaner callback) {
        // Rejects a second offer while one is still pending, and rejects blank keys.
        if (this.pending != null || StringUtils.isBlank(key)) {
            return false;
        }
        this.pending = new PendingCallback(key, callback);
        return true;
    }

    public final synchronized PendingCallback take() {
        PendingCallback pendingCallback;
        pendingCallback = (PendingCallback) this.pending;
        this.pending = null;
        return pendingCallback;
    }

    @Override // flow.Flow
    public final Object collect(FlowValue flowValue, Continuation continuation) {
        // Requires pending to be set and to be a Flow, otherwise the cast or the call fails.
        Object result = ((Flow) this.pending).collect(new ForwardingCollector(flowValue, 1), continuation);
        // The suspension marker is passed up so the caller suspends. Any completed result becomes
        // AppInfo.INSTANCE.
        return result == CoroutineMarker.COROUTINE_SUSPENDED ? result : AppInfo.INSTANCE;
    }
}
