/*
 * The delete could not be verified or was interrupted; status is what the reply reports.
 */
package security;

import app.credentials.SyncStatus;

public final class DeleteFailed {
    public final SyncStatus status;

    public DeleteFailed(SyncStatus status) {
        this.status = status;
    }
}
