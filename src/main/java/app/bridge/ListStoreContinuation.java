/*
 * Saves the progress of a suspended PrefsAccess.setStringList call in cacheKey, items and label.
 * On resume it stores the delivered value in result and re-enters setStringList with nulls and
 * this frame, and any JSONException from that call passes straight through.
 */
package app.bridge;

import app.coroutines.impl.ContinuationFrame;

import java.util.List;

import org.json.JSONException;

public final class ListStoreContinuation extends ContinuationFrame {
    public String cacheKey;
    public List items;
    public int label;
    public Object result;
    public final PrefsAccess prefsAccess;

    public ListStoreContinuation(PrefsAccess prefsAccess, ContinuationFrame continuation) {
        super(continuation);
        this.prefsAccess = prefsAccess;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws JSONException {
        this.result = obj;
        // Marks this frame as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.prefsAccess.setStringList(null, null, this);
    }
}
