/*
 * A ClearAllCommand naming a target record reference to replace with a new SecureRecordPayload,
 * under an operation reference. All three fields take part in equality and hash, and toString
 * prints only a fixed redacted text.
 */
package app.clearall;

public final class ReplaceCommand implements ClearAllCommand {
    public final String operationRef;
    public final String targetRef;
    public final SecureRecordPayload payload;

    @Override
    public final String operationRef() {
        return this.operationRef;
    }

    public ReplaceCommand(String operationRef, String targetRef, SecureRecordPayload payload) {
        this.operationRef = operationRef;
        this.targetRef = targetRef;
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o instanceof ReplaceCommand) == false) {
            return false;
        }
        ReplaceCommand other = (ReplaceCommand) o;
        // operationRef, targetRef and payload must all be non-null, since each one is
        // dereferenced.
        if (!this.operationRef.equals(other.operationRef) || !this.targetRef.equals(other.targetRef) || !this.payload.equals(other.payload)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.payload.hashCode() + android.support.v4.media.d_2.g(this.operationRef.hashCode() * 31, 31, this.targetRef);
    }

    @Override
    public final String toString() {
        return "ReplaceCommandV1(<redacted>)";
    }
}
