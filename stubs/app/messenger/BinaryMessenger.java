// Stands in for Flutter's BinaryMessenger, which AppUtils' channel constructor takes.
package app.messenger;

public interface BinaryMessenger {
}
