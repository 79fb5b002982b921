/*
 * Stand-in for Flutter's BinaryMessenger.BinaryReply, which no registry here serves.
 */
package app.channel;

public interface MessageReply {
    void reply(Object reply);
}
