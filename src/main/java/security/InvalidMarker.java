/*
 * A clear-all marker is stored but cannot be read or fails its check.
 */
package security;

public final class InvalidMarker implements app.credentials.ProcessState {
    public static final InvalidMarker INSTANCE = new InvalidMarker();

    private InvalidMarker() {
    }
}
