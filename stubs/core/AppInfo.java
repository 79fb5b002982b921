// Stands in for kotlin.Unit under the renamed name the app uses.
package core;

public final class AppInfo {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private AppInfo() {
    }
}
