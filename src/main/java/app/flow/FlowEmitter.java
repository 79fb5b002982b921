/*
 * Adapts a delegate into a flow collector: each emitted value is handed to the delegate's send,
 * and emit returns either the suspension marker or unit.
 */
package app.flow;

import channels.CredentialRecord;

import continuations.ContinuationImpl;

import core.UnitValue;

import flows.FlowValue;

import intrinsics.CoroutineState;

public final class FlowEmitter implements FlowValue {
    public final CredentialRecord delegate;

    public FlowEmitter(CredentialRecord delegate) {
        this.delegate = delegate;
    }

    // Forwards the value to the delegate and passes a suspension through unchanged.
    @Override
    public final Object emit(Object obj, ContinuationImpl st) {
        Object d = this.delegate.send(st, obj);
        if (d == CoroutineState.COROUTINE_SUSPENDED) {
            return d;
        }
        // Any result from send other than the suspension marker is dropped, so callers only ever
        // see unit once the send has finished.
        return UnitValue.INSTANCE;
    }
}
