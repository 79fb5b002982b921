/*
 * Immutable login command carrying a commandId, a subjectRef and a SecureRecordPayload. equals and
 * hashCode use all three, and toString hides them.
 */
package app.credentials;

public final class CareLinkLoginCommand implements CredentialCommand {

    public final String commandId;

    public final String subjectRef;

    public final SecureRecordPayload loginDetails;

    /**
     * All three arguments are kept as given. equals and hashCode call methods on each field, so
     * none may be null once the object is compared or hashed.
     */
    public CareLinkLoginCommand(String commandId, String subjectRef, SecureRecordPayload loginDetails) {
        this.commandId = commandId;
        this.subjectRef = subjectRef;
        this.loginDetails = loginDetails;
    }

    @Override
    public final String toString() {
        return "CareLinkLoginCommandV1(<redacted>)";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CareLinkLoginCommand)) {
            return false;
        }
        CareLinkLoginCommand careLinkLoginCommand = (CareLinkLoginCommand) other;

        if (!commandId.equals(careLinkLoginCommand.commandId)) {
            return false;
        }

        if (!subjectRef.equals(careLinkLoginCommand.subjectRef)) {
            return false;
        }

        // Equality of loginDetails rests entirely on SecureRecordPayload's own equals.
        return loginDetails.equals(careLinkLoginCommand.loginDetails);
    }

    @Override
    public final int hashCode() {
        int result = commandId.hashCode();
        result = (31 * result) + subjectRef.hashCode();
        return (31 * result) + loginDetails.hashCode();
    }

    @Override
    public final String getCommandId() {
        return commandId;
    }
}
