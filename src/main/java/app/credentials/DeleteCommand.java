/*
 * Immutable command naming one credentialRef to delete, identified by commandId. Equality covers
 * both strings, and toString hides them.
 */
package app.credentials;

/** Delete command for one credential reference. */
public final class DeleteCommand implements CredentialCommand {

    public final String commandId;

    public final String credentialRef;

    public DeleteCommand(String commandId, String credentialRef) {
        this.commandId = commandId;
        this.credentialRef = credentialRef;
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

        return credentialRef.equals(deleteCommand.credentialRef);
    }

    @Override
    public final int hashCode() {
        // Both fields must be non-null here. The hash is 31 * commandId.hashCode() +
        // credentialRef.hashCode(), wrapping on int overflow.
        int result = commandId.hashCode();
        return (31 * result) + credentialRef.hashCode();
    }

    @Override
    public final String getCommandId() {
        return commandId;
    }
}
