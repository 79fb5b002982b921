/*
 * Stand-in for the Flutter engine's binary messenger (BinaryMessenger), which no registry here
 * serves. Channels are registered by name; invokeMethod delivers a method call to the handler of
 * a named channel in this process and its reply to the given result, as the Dart side's
 * invokeMethod would. Calls are passed as objects: no message codec is involved.
 */
package messaging;

import android.support.v4.media.session.q_2;

import channel.MethodResult;

import java.util.HashMap;
import java.util.Map;

import plugin.MethodCallHandler;

public final class Messenger {
    private final Map<String, MethodCallHandler> handlers = new HashMap<>();

    /** Registers handler on the channel name; null unregisters it. */
    public synchronized void setMethodCallHandler(String channel, MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Sends a method call to the named channel. A channel without a handler answers
     * notImplemented; a RuntimeException thrown by the handler is answered as error "error".
     */
    public void invokeMethod(String channel, String method, Object arguments, MethodResult reply) {
        MethodCallHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new q_2(method, arguments), reply);
        } catch (RuntimeException e) {
            reply.error("error", e.getMessage(), null);
        }
    }
}
