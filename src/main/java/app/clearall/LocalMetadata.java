/*
 * Common interface for payload metadata; it exposes only the source kind.
 */
package app.clearall;

public interface LocalMetadata {
    SourceKind kind();
}
