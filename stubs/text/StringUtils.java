// Stands in for the renamed Kotlin stdlib CharSequence.isBlank (kotlin.text.StringsKt).
package text;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
