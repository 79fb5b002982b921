// Stands in for Flutter's BinaryMessenger.BinaryMessageHandler, which R8 placed under this name.
package androidx.car.app.messaging.model;

import java.nio.ByteBuffer;

import app.messenger.BinaryReply;

public interface b_2 {
    void onMessage(ByteBuffer message, BinaryReply reply);
}
