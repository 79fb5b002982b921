// Renamed copy of kotlin.text.StringsKt.replace (Kotlin stdlib): every occurrence, case-sensitive.
package text;

import kotlin.text.StringsKt;

public final class StringReplace {
    public static String replaceAll(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
