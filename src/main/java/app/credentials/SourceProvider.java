/*
 * Exposes the SourceKind a record belongs to, as AccountSourceMetadata does.
 */
package app.credentials;

import security.SourceKind;

public interface SourceProvider {
  SourceKind getSource();
}
