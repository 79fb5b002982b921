// Renamed copy of kotlin.Unit (Kotlin stdlib): the one value of a function that returns nothing.
package v4;

public final class AppInfo {
    public static final AppInfo INSTANCE = new AppInfo();

    private AppInfo() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
