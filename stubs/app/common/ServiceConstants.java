// Stands in for Play services base's client version constant.
package app.common;

public final class ServiceConstants {
    public static int clientVersion;

    private ServiceConstants() {
    }
}
