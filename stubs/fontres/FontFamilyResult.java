// Stands in for androidx.core's FontResourcesParserCompat.FamilyResourceEntry.
package fontres;

public abstract class FontFamilyResult {
}
