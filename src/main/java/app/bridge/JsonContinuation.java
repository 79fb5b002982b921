/*
 * Saves the progress of a suspended PrefsAccess.getStringList call in cacheKey and label. On
 * resume it stores the delivered value in result and re-enters getStringList with a null key and
 * this frame. Any JSONException from that call passes straight through.
 */
package app.bridge;

import app.coroutines.impl.ContinuationFrame;

import org.json.JSONException;

public final class JsonContinuation extends ContinuationFrame {
    public String cacheKey;
    public int label;
    public Object result;
    public final PrefsAccess prefsAccess;

    public JsonContinuation(PrefsAccess prefsAccess, ContinuationFrame continuation) {
        super(continuation);
        this.prefsAccess = prefsAccess;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws JSONException {
        this.result = obj;
        // Marks this frame as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.prefsAccess.getStringList(null, this);
    }
}
