/*
 * Stand-in for Flutter's MethodChannel, which no registry here serves: a named channel on a
 * messaging.Messenger whose handler receives the method calls sent to that name.
 */
package methods;

import messaging.Messenger;

import plugin.MethodCallHandler;

public final class MethodChannelHost {
    private final Messenger messenger;
    private final String name;

    public MethodChannelHost(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }
}
