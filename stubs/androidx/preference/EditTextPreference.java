// Stands in for androidx.preference.EditTextPreference (not served here).
package androidx.preference;

public class EditTextPreference extends Preference {
}
