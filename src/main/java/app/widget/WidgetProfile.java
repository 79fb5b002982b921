/*
 * Immutable description of a selectable data profile: id, display name, color, source kind and
 * credential reference. Every String field must be non-null, because equals, hashCode and
 * isXdripSource call methods on them directly.
 */
package app.widget;

public final class WidgetProfile {
    public final String profileId;
    public final String name;
    public final int colorValue;
    public final String sourceKind;
    public final String credentialRef;

    public WidgetProfile(String profileId, String name, int colorValue, String sourceKind, String credentialRef) {
        super();
        this.profileId = profileId;
        this.name = name;
        this.colorValue = colorValue;
        this.sourceKind = sourceKind;
        this.credentialRef = credentialRef;
    }

    /**
     * True when sourceKind is exactly xdripBroadcast or xdripWeb, or when credentialRef starts
     * with cred_v1_. A profile of kind xdripWeb qualifies whatever its credential, and a profile
     * of any kind qualifies when its credentialRef begins with cred_v1_.
     */
    public final boolean isXdripSource() {
        boolean result;
        result = this.sourceKind.equals("xdripBroadcast") || this.sourceKind.equals("xdripWeb") || this.credentialRef.startsWith("cred_v1_");
        return result;
    }

    @Override
    public final boolean equals(Object object) {
        // Every field must match exactly, and the Strings are compared case-sensitively.
        if(this == object) {
            return true;
        } else if(!(object instanceof WidgetProfile)) {
            return false;
        } else if(!this.profileId.equals(((WidgetProfile) object).profileId)) {
            return false;
        } else if(!this.name.equals(((WidgetProfile) object).name)) {
            return false;
        } else if(this.colorValue != ((WidgetProfile) object).colorValue) {
            return false;
        } else if(!this.sourceKind.equals(((WidgetProfile) object).sourceKind)) {
            return false;
        } else if(!this.credentialRef.equals(((WidgetProfile) object).credentialRef)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines all five fields, ending with credentialRef, so equal profiles hash alike.
        int hash = android.support.v4.media.d_2.g(android.support.v4.media.d_2.o(this.colorValue, android.support.v4.media.d_2.g(this.profileId.hashCode() * 31, 31, this.name), 31), 31, this.sourceKind);
        return this.credentialRef.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // The text includes credentialRef in full.
        return android.support.v4.media.d_2.l(new StringBuilder("WidgetProfile(id=").append(this.profileId).append(", name=").append(this.name).append(", colorValue=").append(this.colorValue).append(", sourceKind=").append(this.sourceKind).append(", credentialRef="), this.credentialRef, ")");
    }
}
