/*
 * Failure value wrapping one SyncStatus; two results are equal when they hold the same constant,
 * and a null status makes hashCode throw NullPointerException.
 */
package app.credentials;

public final class FailedResult {
  public final SyncStatus status;

  public FailedResult(SyncStatus syncStatus) {
    this.status = syncStatus;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof FailedResult) {
        if (this.status == ((FailedResult) obj).status) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return this.status.hashCode();
  }

  @Override
  public final String toString() {
    return "Failed(status=" + this.status + ")";
  }
}
