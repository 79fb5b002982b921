/*
 * Saves the progress of a suspended PrefsAccess.setInt call in cacheKey, intValue and label. On
 * resume it stores the delivered value in result and re-enters setInt with null and 0 and this
 * frame.
 */
package app.bridge;

import app.coroutines.impl.ContinuationFrame;

public final class IntStoreContinuation extends ContinuationFrame {
    public String cacheKey;
    public int intValue;
    public int label;
    public Object result;
    public final PrefsAccess prefsAccess;

    public IntStoreContinuation(PrefsAccess prefsAccess, ContinuationFrame continuation) {
        super(continuation);
        this.prefsAccess = prefsAccess;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks this frame as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.prefsAccess.setInt(null, 0, this);
    }
}
