// Stand-in for the car app library's HostValidator (not served): c = ALLOW_ALL_HOSTS_VALIDATOR,
// the one validator the app uses; isValidHost is what CarAppService asks it.
package w;

public final class a_2 {
    public static final a_2 c = new a_2();

    private a_2() {
    }

    // Allows every host.
    public boolean isValidHost(String hostPackage, int hostUid) {
        return true;
    }
}
