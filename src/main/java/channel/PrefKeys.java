/*
 * Names of one profile's cached-readings entries in the zenvadex_native_settings preferences: the
 * readings JSON and the time they were fetched.
 */
package channel;

public final class PrefKeys {
    private PrefKeys() {
    }

    public static String readingsKey(String profileId) {
        return "cached_readings_profile_" + profileId;
    }

    public static String fetchMillisKey(String profileId) {
        return "cached_fetch_millis_profile_" + profileId;
    }
}
