/*
 * Wraps an accepted ClearAllCommand as a value object whose equality and hash are those of the
 * wrapped command, so two wrappers of equal commands compare equal.
 */
package app.clearall;

public final class Accepted {
    public final ClearAllCommand command;

    public Accepted(ClearAllCommand command) {
        this.command = command;
    }


    @Override
    public boolean equals(Object other) {

        boolean result = false;

        if (this == other) {
            result = true;
        } else if (other instanceof Accepted) {
            Accepted a = (Accepted) other;
            if (command.equals(a.command)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares only the command; a null command fails here and in
        // equals.
        return command.hashCode();
    }


    @Override
    public String toString() {
        // Prints a fixed placeholder so the wrapped command, which may be a login command holding
        // a password, never shows up in the string form.
        return "Accepted(<redacted>)";
    }
}
