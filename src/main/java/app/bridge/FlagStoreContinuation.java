/*
 * Saves the progress of a suspended PrefsAccess.setBool call in cacheKey, boolValue and label. On
 * resume it stores the delivered value in result and re-enters setBool with null, false and this
 * frame.
 */
package app.bridge;

import app.coroutines.impl.ContinuationFrame;

public final class FlagStoreContinuation extends ContinuationFrame {
    public boolean boolValue;
    public String cacheKey;
    public int label;
    public Object result;
    public final PrefsAccess prefsAccess;

    public FlagStoreContinuation(PrefsAccess prefsAccess, ContinuationFrame continuation) {
        super(continuation);
        this.prefsAccess = prefsAccess;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks this frame as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.prefsAccess.setBool(null, false, this);
    }
}
