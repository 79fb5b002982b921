// Renamed copy of kotlin.text.StringsKt.isBlank (Kotlin stdlib).
package text;

import kotlin.text.StringsKt;

public final class StringUtils {
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
