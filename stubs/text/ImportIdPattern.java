// Stands in for kotlin.text.Regex under the renamed name the app uses.
package text;

import kotlin.text.Regex;

public final class ImportIdPattern {
    private final Regex regex;

    public ImportIdPattern(String pattern) {
        this.regex = new Regex(pattern);
    }

    /** True when the whole input matches. */
    public boolean matches(CharSequence input) {
        return regex.matches(input);
    }
}
