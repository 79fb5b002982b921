// Stands in for the library value that WidgetUtils.readAttributes fills from a styled-attribute set.
package attrs;

public final class AttributeHolder {
    public int primaryMode;
    public int secondaryMode;
    public boolean enabled;
    public boolean active;
}
