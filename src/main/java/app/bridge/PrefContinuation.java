/*
 * Saves the progress of a suspended PrefsAccess.remove call in cacheKey and label. On
 * resume it stores the delivered value in result and re-enters remove with a null key and
 * this frame.
 */
package app.bridge;

import app.coroutines.impl.ContinuationFrame;

public final class PrefContinuation extends ContinuationFrame {
    public String cacheKey;
    public int label;
    public Object result;
    public final PrefsAccess prefsAccess;

    public PrefContinuation(PrefsAccess prefsAccess, ContinuationFrame continuation) {
        super(continuation);
        this.prefsAccess = prefsAccess;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks this frame as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.prefsAccess.remove(null, this);
    }
}
