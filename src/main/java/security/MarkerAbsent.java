/*
 * No clear-all marker is stored.
 */
package security;

public final class MarkerAbsent implements app.credentials.ProcessState {
    public static final MarkerAbsent INSTANCE = new MarkerAbsent();

    private MarkerAbsent() {
    }
}
