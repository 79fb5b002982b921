// Renamed copy of kotlin.text.StringsKt (Kotlin stdlib): isBlank and split on one delimiter.
package text;

import java.util.List;

import kotlin.text.StringsKt;

public final class Strings {
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static List split(CharSequence text, String delimiter) {
        return StringsKt.split(text, new String[]{delimiter}, false, 0);
    }
}
