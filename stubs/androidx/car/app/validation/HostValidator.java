// Stand-in for the car app library's HostValidator (not served): ALLOW_ALL_HOSTS_VALIDATOR is the
// one validator the app uses; isValidHost (here with the host's package and uid, where the real
// one takes a HostInfo) is what CarAppService asks it.
package androidx.car.app.validation;

public final class HostValidator {
    public static final HostValidator ALLOW_ALL_HOSTS_VALIDATOR = new HostValidator();

    private HostValidator() {
    }

    // Allows every host.
    public boolean isValidHost(String hostPackage, int hostUid) {
        return true;
    }
}
