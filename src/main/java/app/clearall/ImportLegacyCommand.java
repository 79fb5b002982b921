/*
 * A ClearAllCommand that carries an operation reference, a source wire name and a
 * SecureRecordPayload, with operationRef() exposing the first for the interface. Equality and hash
 * cover all three fields. toString prints a fixed redacted text, so the payload never reaches logs
 * through it.
 */
package app.clearall;

public final class ImportLegacyCommand implements ClearAllCommand {
    public final String operationRef;
    public final String sourceWireName;
    public final SecureRecordPayload payload;

    @Override
    public final String operationRef() {
        return this.operationRef;
    }

    public ImportLegacyCommand(String operationRef, String sourceWireName, SecureRecordPayload payload) {
        this.operationRef = operationRef;
        this.sourceWireName = sourceWireName;
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof ImportLegacyCommand)) {
                return false;
            }
            ImportLegacyCommand other = (ImportLegacyCommand) o;
            // All three fields are compared with equals, so each must be non-null. Payload
            // equality uses SecureRecordPayload's field-wise check.
            if (!this.operationRef.equals(other.operationRef) || !this.sourceWireName.equals(other.sourceWireName) || !this.payload.equals(other.payload)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.payload.hashCode() + android.support.v4.media.d_2.g(this.operationRef.hashCode() * 31, 31, this.sourceWireName);
    }

    @Override
    public final String toString() {
        return "ImportLegacyCommandV1(<redacted>)";
    }
}
