// Stands in for androidx.core's FontResourcesParserCompat.FontFamilyFilesResourceEntry.
package fontres;

public final class Classifier extends FontFamilyResult {
    public final FontItem[] entries;

    public Classifier(FontItem[] entries) {
        this.entries = entries;
    }
}
