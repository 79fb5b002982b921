// Stands in for Play services base's API client (Api.Client) as the sign-in branches call it.
package app.client;

import java.util.Set;

import app.common.AccountAccessor;

public interface ServiceClient {
    boolean isConnected();

    void connect(AccountAccessor accessor, Set scopes);

    Set getScopes();

    void disconnect(String reason);
}
