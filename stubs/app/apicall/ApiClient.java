// Stands in for Play services base's GoogleApiManager per-client connection (zabq) as the
// sign-in branches call it.
package app.apicall;

import app.playservices.PendingAction;

public interface ApiClient {
    void dispatch(PendingAction result, Exception failure);

    void fail(PendingAction result);
}
