/*
 * Holds a binding id, a URL and an optional secret as an immutable value. Equality and hash cover
 * all three fields, treating a null secret as a real value, while toString prints only a
 * placeholder so none of them leak into text output.
 */
package app.clearall;

public final class BoundNightscoutConfigV1 {

    public final String bindingId;
    public final String url;


    public BoundNightscoutConfigV1(String bindingId, String url, String secret) {
        this.bindingId = bindingId;
        this.url = url;
        this.secret = secret;
    }

    /**
     * Declared after the constructor but assigned there like the others; it is the only field that
     * equals and hashCode allow to be null.
     */
    public final String secret;

    @Override
    public boolean equals(Object other) {

        boolean result = false;

        if (this == other) {
            result = true;
        } else if (other instanceof BoundNightscoutConfigV1) {
            BoundNightscoutConfigV1 c = (BoundNightscoutConfigV1) other;
            if (bindingId.equals(c.bindingId) && url.equals(c.url) && (secret == null ? c.secret == null : secret.equals(c.secret))) {
                result = true;
            }
        }
        return result;

    }


    @Override
    public int hashCode() {
        int result = bindingId.hashCode();
        result = 31 * result + url.hashCode();
        // A null secret adds 0, so it hashes consistently with the null-aware comparison in
        // equals.
        result = 31 * result + (secret == null ? 0 : secret.hashCode());
        return result;
    }


    @Override
    public String toString() {
        return "BoundNightscoutConfigV1(<redacted>)";
    }

}
