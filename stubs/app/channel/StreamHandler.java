// Stands in for Flutter's EventChannel.StreamHandler, a type AppUtils declares and calls nothing of.
package app.channel;

public interface StreamHandler {
}
