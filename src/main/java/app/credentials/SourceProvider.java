/*
 * Exposes the SourceVariant a record belongs to, as AccountSourceMetadata does.
 */
package app.credentials;

public interface SourceProvider {
  SourceVariant getSource();
}
