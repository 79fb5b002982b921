// Stands in for androidx.preference.ListPreference (not served here).
package androidx.preference;

public class ListPreference extends Preference {
}
