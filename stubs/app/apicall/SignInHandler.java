// Stands in for Play services base's sign-in result holder (zact): the coordinator to report to,
// the requested scopes and what completes the sign-in.
package app.apicall;

import java.util.Set;

public final class SignInHandler {
    public SignInCoordinator coordinator;
    public Set scopes;
    public Finisher finisher;

    public interface Finisher {
        void complete();
    }
}
