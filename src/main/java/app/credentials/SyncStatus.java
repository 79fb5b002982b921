/*
 * Outcome kinds for a credential sync, each paired with a fixed camelCase string kept in code.
 */
package app.credentials;

public enum SyncStatus {
  OK("ok"),
  RETRYABLE_IO("retryableIo"),
  NEEDS_USER_REENTRY("needsUserReentry"),
  INVALID_SCHEMA("invalidSchema"),
  CONFLICT("conflict"),
  RECORD_INACCESSIBLE("recordInaccessible"),
  ORIGIN_MISMATCH("originMismatch"),
  CLEANUP_INCOMPLETE("cleanupIncomplete");

  public final String code;

  SyncStatus(String code) {
    this.code = code;
  }
}
