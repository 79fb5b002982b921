// Stands in for Play services' ClientSettings, as SharedUtils' merged client builder takes it;
// compile only.
package session;

public final class SessionHolder {
}
