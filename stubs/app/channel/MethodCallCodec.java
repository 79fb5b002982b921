// Stands in for Flutter's StandardMethodCodec (INSTANCE), the codec of the deferred-components
// channel that AppUtils opens.
package app.channel;

public final class MethodCallCodec {
    public static final MethodCallCodec INSTANCE = new MethodCallCodec();

    private MethodCallCodec() {
    }
}
