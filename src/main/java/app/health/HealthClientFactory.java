/*
 * Declares a factory that yields a HealthRecordReader and creates sessions from a SessionRequest
 * and a SuspendFrame.
 */
package app.health;

import app.session.SessionRequest;
import app.suspendimpl.SuspendFrame;

public interface HealthClientFactory {
    HealthRecordReader getClient();

    Object createSession(SessionRequest request, SuspendFrame frame);
}
