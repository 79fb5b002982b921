/*
 * Immutable link between a subjectRef, a credentialRef and a source wire name, with equality over
 * all three strings. Its toString prints the three values in full.
 */
package app.credentials;

/** Registry binding of a Nightscout credential. */
public final class NightscoutRegistryBinding {

    public final String subjectRef;

    public final String credentialRef;

    public final String sourceWireName;

    /**
     * No argument is checked. A null stored here makes equals or hashCode throw, since both call
     * methods on every field.
     */
    public NightscoutRegistryBinding(
            String subjectRef,
            String credentialRef,
            String sourceWireName
    ) {
        this.subjectRef = subjectRef;
        this.credentialRef = credentialRef;
        this.sourceWireName = sourceWireName;
    }

    @Override
    public final String toString() {
        return "NightscoutRegistryBindingV2"
                + "(subjectRef=" + subjectRef
                + ", credentialRef=" + credentialRef
                + ", sourceWireName=" + sourceWireName
                + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof NightscoutRegistryBinding)) {
            return false;
        }
        NightscoutRegistryBinding nightscoutRegistryBinding =
                (NightscoutRegistryBinding) other;

        if (!subjectRef.equals(nightscoutRegistryBinding.subjectRef)) {
            return false;
        }

        if (!credentialRef.equals(nightscoutRegistryBinding.credentialRef)) {
            return false;
        }

        return sourceWireName.equals(nightscoutRegistryBinding.sourceWireName);
    }

    @Override
    public final int hashCode() {
        // With hashes a, b and c for the three fields, the result is 31 * (31 * a + b) + c,
        // wrapping on int overflow.
        int result = subjectRef.hashCode();
        result = (31 * result) + credentialRef.hashCode();
        return (31 * result) + sourceWireName.hashCode();
    }
}
