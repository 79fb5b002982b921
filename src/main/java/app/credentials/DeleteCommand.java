/*
 * Immutable command naming one subjectRef to delete, identified by commandId. Equality covers
 * both strings, and toString hides them.
 */
package app.credentials;

/** Delete command for one credential reference. */
public final class DeleteCommand implements CredentialCommand {

    public final String commandId;

    public final String subjectRef;

    public DeleteCommand(String commandId, String subjectRef) {
        this.commandId = commandId;
        this.subjectRef = subjectRef;
    }

    @Override
    public final String toString() {
        return "DeleteCommandV1(<redacted>)";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof DeleteCommand)) {
            return false;
        }
        DeleteCommand deleteCommand = (DeleteCommand) other;

        if (!commandId.equals(deleteCommand.commandId)) {
            return false;
        }

        return subjectRef.equals(deleteCommand.subjectRef);
    }

    @Override
    public final int hashCode() {
        // Both fields must be non-null here. The hash is 31 * commandId.hashCode() +
        // subjectRef.hashCode(), wrapping on int overflow.
        int result = commandId.hashCode();
        return (31 * result) + subjectRef.hashCode();
    }

    @Override
    public final String getCommandId() {
        return commandId;
    }
}
