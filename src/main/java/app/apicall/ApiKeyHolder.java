/*
 * Pairs a non-null PendingAction with an int index; the constructor rejects a null action through
 * Preconditions.checkNotNull before any field is set.
 */
package app.apicall;

import app.common.Preconditions;
import app.playservices.PendingAction;

public final class ApiKeyHolder {
    public final PendingAction feature;
    public final int index;

    public ApiKeyHolder(PendingAction pendingAction, int i) {
        Preconditions.checkNotNull(pendingAction);
        this.feature = pendingAction;
        this.index = i;
    }
}
