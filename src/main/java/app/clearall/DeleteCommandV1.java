/*
 * A delete command holding an alias and a token; its identifier is the alias. Equality and hash
 * cover both fields, and toString hides them.
 */
package app.clearall;

public final class DeleteCommandV1
        implements ClearAllCommand {

    public final String alias;
    public final String token;


    public DeleteCommandV1(String alias, String token) {
        this.alias = alias;
        this.token = token;
    }


    @Override
    public String identifier() {
        // Two commands for the same alias with different tokens share this identifier but are not
        // equal.
        return this.alias;
    }

    @Override
    public boolean equals(Object other) {

        boolean result = false;

        if (this == other) {
            result = true;
        } else if (other instanceof DeleteCommandV1) {
            DeleteCommandV1 c = (DeleteCommandV1) other;
            // Both fields are compared with equals, so neither may be null when equality is
            // checked.
            if (alias.equals(c.alias) && token.equals(c.token)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = alias.hashCode();
        result = 31 * result + token.hashCode();
        return result;
    }


    @Override
    public String toString() {
        // The placeholder keeps the token out of string output.
        return "DeleteCommandV1(<redacted>)";
    }

}
