// Stands in for androidx.preference.ListPreference (not served here).
package androidx.preference;

public class ListPreference extends Preference {
    private CharSequence[] entries;
    private CharSequence[] entryValues;
    private String value;

    public void setEntries(CharSequence[] entries) {
        this.entries = entries;
    }

    public void setEntryValues(CharSequence[] entryValues) {
        this.entryValues = entryValues;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // The entry whose entry value is the chosen value, or null when none matches.
    public CharSequence getEntry() {
        if (value != null && entries != null && entryValues != null) {
            for (int i = 0; i < entryValues.length; i++) {
                if (value.contentEquals(entryValues[i])) {
                    return entries[i];
                }
            }
        }
        return null;
    }
}
