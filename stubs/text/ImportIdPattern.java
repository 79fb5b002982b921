// Renamed copy of kotlin.text.Regex (Kotlin stdlib): matches the whole input.
package text;

import kotlin.text.Regex;

public final class ImportIdPattern {
    private final Regex regex;

    public ImportIdPattern(String pattern) {
        this.regex = new Regex(pattern);
    }

    public boolean matches(CharSequence input) {
        return regex.matches(input);
    }
}
