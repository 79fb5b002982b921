// Stands in for Flutter's MethodChannel as AppUtils' deferred-components constructor opens it: a
// named channel on a messenger that holds one handler.
package app.platform;

import app.channel.MethodCallCodec;
import app.channel.MethodHandler;
import app.messenger.BinaryMessenger;

public final class PlatformChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public MethodHandler handler;

    public PlatformChannel(BinaryMessenger messenger, String name, MethodCallCodec codec, int mask) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setHandler(MethodHandler handler) {
        this.handler = handler;
    }

    public static void instance() {
    }
}
