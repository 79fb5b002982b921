/*
 * Immutable value holding one widget's saved display settings: profile id, background, accent,
 * density, face style and the sparkline flag. Every field may be null. equals, hashCode and
 * toString all cover the same six fields, so configs with the same values compare equal and hash
 * alike.
 */
package app.widget;

public final class WidgetConfig {
    public final String profileId;
    public final String backgroundStyle;
    public final String accentStyle;
    public final String contentDensity;
    public final String faceStyle;
    /**
     * Boxed, so it can hold null as well as true and false.
     */
    public final Boolean showSparkline;

    public WidgetConfig(String profileId, String backgroundStyle, String accentStyle, String contentDensity, String faceStyle, Boolean showSparkline) {
        super();
        this.profileId = profileId;
        this.backgroundStyle = backgroundStyle;
        this.accentStyle = accentStyle;
        this.contentDensity = contentDensity;
        this.faceStyle = faceStyle;
        this.showSparkline = showSparkline;
    }

    @Override
    public final boolean equals(Object object) {
        // Fields are compared with null-safe equality, so two null profile ids count as equal.
        if(this == object) {
            return true;
        } else if(!(object instanceof WidgetConfig)) {
            return false;
        } else if(!kotlin.jvm.internal.Intrinsics.areEqual(this.profileId, ((WidgetConfig) object).profileId)) {
            return false;
        } else if(!kotlin.jvm.internal.Intrinsics.areEqual(this.backgroundStyle, ((WidgetConfig) object).backgroundStyle)) {
            return false;
        } else if(!kotlin.jvm.internal.Intrinsics.areEqual(this.accentStyle, ((WidgetConfig) object).accentStyle)) {
            return false;
        } else if(!kotlin.jvm.internal.Intrinsics.areEqual(this.contentDensity, ((WidgetConfig) object).contentDensity)) {
            return false;
        } else if(!kotlin.jvm.internal.Intrinsics.areEqual(this.faceStyle, ((WidgetConfig) object).faceStyle)) {
            return false;
        } else if(!kotlin.jvm.internal.Intrinsics.areEqual(this.showSparkline, ((WidgetConfig) object).showSparkline)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Polynomial hash with multiplier 31, where each null field adds 0. With every field null
        // the result is 0; with only showSparkline set to true it is Boolean.TRUE.hashCode(),
        // which is 1231.
        return (((((((((this.profileId == null ? 0 : this.profileId.hashCode()) * 31 + (this.backgroundStyle == null ? 0 : this.backgroundStyle.hashCode())) * 31 + (this.accentStyle == null ? 0 : this.accentStyle.hashCode())) * 31 + (this.contentDensity == null ? 0 : this.contentDensity.hashCode())) * 31 + (this.faceStyle == null ? 0 : this.faceStyle.hashCode())) * 31) + (this.showSparkline == null ? 0 : this.showSparkline.hashCode()))));
    }

    @Override
    public final String toString() {
        // Prints every field and shows nulls as "null".
        return ("WidgetConfig(profileId=" + this.profileId + ", backgroundStyle=" + this.backgroundStyle + ", accentStyle=" + this.accentStyle + ", contentDensity=" + this.contentDensity + ", faceStyle=" + this.faceStyle + ", showSparkline=" + this.showSparkline + ")");
    }
}
