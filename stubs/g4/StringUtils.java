// Renamed copy of kotlin.text.StringsKt.isBlank (Kotlin stdlib).
package g4;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence value) {
        return StringsKt.isBlank(value);
    }
}
