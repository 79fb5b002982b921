// Renamed copy of kotlin.text.StringsKt (Kotlin stdlib, R8 names): u0 = isBlank, r0 = drop, w0 =
// substringBeforeLast('.'), y0 = split on characters.
package q5;

import java.util.List;

import kotlin.text.StringsKt;

public final class e_2 {
    public static boolean u0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String r0(int count, String text) {
        return StringsKt.drop(text, count);
    }

    public static String w0(String text) {
        return StringsKt.substringBeforeLast(text, '.', text);
    }

    public static List y0(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }
}
