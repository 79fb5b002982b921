// Stands in for androidx.core's R.styleable.FontFamily (7 attributes) and FontFamilyFont (10);
// the library's attribute ids are not part of this app; compile only.
package styleable;

public final class FontStyleable {
    public static final int[] FAMILY = new int[7];
    public static final int[] FONT = new int[10];

    private FontStyleable() {
    }
}
