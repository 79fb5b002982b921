// Stands in for Play services base's Api (the API a client key names).
package app.loader;

public final class NativeLibrary {
    public final String name;

    public NativeLibrary(String name) {
        this.name = name;
    }
}
