// Stands in for Play services base's GoogleApiManager: its clients by key and its handler.
package app.apicall;

import android.os.Handler;

import app.playservices.PendingAction;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ReflectiveCall {
    public final Map<CacheKey, ApiClient> clients = new ConcurrentHashMap<>();
    public final Handler handler;

    public ReflectiveCall(Handler handler) {
        this.handler = handler;
    }

    /** Hands a failed connection of client clientId to the manager's handler (message 5). */
    public void reportFailure(PendingAction result, int clientId) {
        handler.sendMessage(handler.obtainMessage(5, clientId, 0, result));
    }
}
