// Stands in for Play services sign-in's SignInResponse: a status and the account response.
package app.signin;

import app.common.ResolveAccountResponse;
import app.playservices.PendingAction;

public final class ResolveResult {
    public PendingAction status;
    public ResolveAccountResponse response;
}
