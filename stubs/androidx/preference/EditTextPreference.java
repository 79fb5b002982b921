// Stands in for androidx.preference.EditTextPreference (not served here).
package androidx.preference;

public class EditTextPreference extends Preference {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
