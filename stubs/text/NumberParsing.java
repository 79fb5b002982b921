// Renamed copy of kotlin.text.StringsKt.toLongOrNull (Kotlin stdlib).
package text;

import kotlin.text.StringsKt;

public final class NumberParsing {
    private NumberParsing() {
    }

    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
