// Stands in for Flutter's message codec as AppUtils' binary handler calls it: decode reads the
// message bytes.
package app.channel;

import java.nio.ByteBuffer;

public final class MessageCodec {
    private MessageCodec() {
    }

    public static Object decode(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        return bytes;
    }
}
