// Stands in for Flutter's BinaryMessenger.BinaryReply.
package app.messenger;

import java.nio.ByteBuffer;

public interface BinaryReply {
    void reply(ByteBuffer reply);
}
