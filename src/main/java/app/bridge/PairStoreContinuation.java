/*
 * Saves the progress of a suspended PrefsAccess.setString call in firstKey, secondKey and label.
 * On resume the delivered value goes into value, not a result field, before setString is
 * re-entered with nulls.
 */
package app.bridge;

import app.coroutines.impl.ContinuationFrame;

public final class PairStoreContinuation extends ContinuationFrame {
    public String firstKey;
    public int label;
    public String secondKey;
    public Object value;
    public final PrefsAccess prefsAccess;

    public PairStoreContinuation(PrefsAccess prefsAccess, ContinuationFrame continuation) {
        super(continuation);
        this.prefsAccess = prefsAccess;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Marks this frame as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.prefsAccess.setString(null, null, this);
    }
}
