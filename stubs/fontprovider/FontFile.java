// Stands in for androidx.core's FontsContractCompat.FontInfo; compile only.
package fontprovider;

public final class FontFile {
}
