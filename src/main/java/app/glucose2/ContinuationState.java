/*
 * Holds the resumable state of a suspended readChanges call on its owning syncer, keeping
 * intermediate values such as fetchedAt between suspensions.
 */
package app.glucose2;

import java.time.Instant;

import continuations.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public Object cachedValue;
    public Instant fetchedAt;
    public final RecordSyncer owner;
    public int stateBits;
    public Object value;

    public ContinuationState(RecordSyncer recordSyncer, ContinuationImpl completion) {
        super(completion);
        this.owner = recordSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The incoming result is stored in value, and the top bit of stateBits is set before
        // readChanges is re-entered with this same state object.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.readChanges(this);
    }
}
