// Stands in for Play services base's connection-failed callback (OnConnectionFailedListener).
package app.common;

import app.playservices.PendingAction;

public interface SignInCallbacks {
    void onConnectionFailed(PendingAction result);
}
