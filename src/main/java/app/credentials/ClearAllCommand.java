/*
 * Immutable clear-all command identified only by commandId, which getCommandId returns. Equality
 * and hash are those of that string, so commandId must be non-null, and toString hides it.
 */
package app.credentials;

/** Command to clear all credentials. */
public final class ClearAllCommand implements CredentialCommand {

    public final String commandId;

    public ClearAllCommand(String commandId) {
        this.commandId = commandId;
    }

    @Override
    public final String toString() {
        return "ClearAllCommandV1(<redacted>)";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ClearAllCommand)) {
            return false;
        }
        ClearAllCommand clearAllCommand = (ClearAllCommand) other;

        return commandId.equals(clearAllCommand.commandId);
    }

    @Override
    public final int hashCode() {
        return commandId.hashCode();
    }

    @Override
    public final String getCommandId() {
        return commandId;
    }
}
