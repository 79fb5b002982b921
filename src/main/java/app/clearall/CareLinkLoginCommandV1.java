/*
 * A login command that carries a username, a password and a SecureRecordPayload of options. Its
 * identifier is the username, equality and hash cover all three fields, and toString hides them
 * behind a placeholder.
 */
package app.clearall;

public final class CareLinkLoginCommandV1
        implements ClearAllCommand {
    public final String username;
    public final SecureRecordPayload options;


    public CareLinkLoginCommandV1(String username, String password, SecureRecordPayload options) {
        this.username = username;
        this.password = password;
        this.options = options;
    }

    public final String password;


    /**
     * Callers that key or look up commands by identifier see only the username, so two commands
     * for one user with different passwords share it.
     */
    @Override
    public String identifier() {
        return this.username;
    }

    @Override
    public boolean equals(Object other) {

        boolean result = false;

        if (this == other) {
            result = true;
        } else if (other instanceof CareLinkLoginCommandV1) {
            CareLinkLoginCommandV1 c = (CareLinkLoginCommandV1) other;
            // All three fields are compared with equals, so none of them may be null when equality
            // is checked.
            if (username.equals(c.username) && password.equals(c.password) && options.equals(c.options)) {
                result = true;
            }
        }
        return result;

    }

    @Override
    public int hashCode() {
        int result = username.hashCode();
        result = 31 * result + password.hashCode();
        result = 31 * result + options.hashCode();
        return result;
    }


    @Override
    public String toString() {
        // The fixed text keeps the password and username out of any string built from this
        // command.
        return "CareLinkLoginCommandV1(<redacted>)";
    }
}
