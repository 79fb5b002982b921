/*
 * Accepted parse result wrapping one CredentialCommand. Equality and hash are the command's own,
 * so the command must be non-null for them, and toString hides it.
 */
package app.credentials;

/** Accepted parse result carrying a command. */
public final class Accepted {

    public final CredentialCommand command;

    public Accepted(CredentialCommand command) {
        this.command = command;
    }

    @Override
    public final String toString() {
        return "Accepted(<redacted>)";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof Accepted)) {
            return false;
        }
        Accepted accepted = (Accepted) other;

        return command.equals(accepted.command);
    }

    @Override
    public final int hashCode() {
        return command.hashCode();
    }
}
