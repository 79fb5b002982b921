// Stands in for Play services Wearable's Wearable.API: the options a DataClient is built with.
package apiconfig;

public final class ApiConstants {
    public static final String API = "Wearable.API";

    private ApiConstants() {
    }
}
