/*
 * Value that pairs a source kind with a credential reference. equals, hashCode and toString all
 * use both fields, so instances behave consistently as map keys or set members.
 */
package app.bridge2;

public final class CachedProfileBinding {
    public final String credentialRef;
    public final String sourceKind;

    public CachedProfileBinding(String sourceKind, String credentialRef) {
        this.sourceKind = sourceKind;
        this.credentialRef = credentialRef;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CachedProfileBinding)) {
            return false;
        }
        CachedProfileBinding cachedProfileBinding = (CachedProfileBinding) obj;
        // Both fields are dereferenced directly, so a null sourceKind or credentialRef throws
        // NullPointerException here and in hashCode.
        if (!this.sourceKind.equals(cachedProfileBinding.sourceKind) || !this.credentialRef.equals(cachedProfileBinding.credentialRef)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: a sourceKind hash of 2 and a credentialRef hash of 5 give 5 + 2 * 31 = 67.
        return this.credentialRef.hashCode() + (this.sourceKind.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CachedProfileBinding(sourceKind=");
        sb.append(this.sourceKind);
        sb.append(", credentialRef=");
        sb.append(this.credentialRef);
        sb.append(")");
        return sb.toString();
    }
}
