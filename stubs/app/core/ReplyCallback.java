// Stands in for Flutter's MethodChannel.Result as AppUtils answers through it.
package app.core;

public interface ReplyCallback {
    void reply(Object result);
}
