// Stands in for two library classes merged under this name: Play services base's Api (the API a
// client key names) and the native-library loader's zip descriptor (zipFile, entry; kind 0).
package app.loader;

public final class NativeLibrary {
    public final String name;

    public java.util.zip.ZipFile zipFile;
    public java.util.zip.ZipEntry entry;

    public NativeLibrary(String name) {
        this.name = name;
    }

    public NativeLibrary(int kind) {
        this.name = null;
    }
}
