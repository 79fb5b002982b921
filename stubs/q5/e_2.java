// Renamed copy of kotlin.text.StringsKt (Kotlin stdlib, R8 name): u0 = isBlank.
package q5;

import kotlin.text.StringsKt;

public final class e_2 {
    public static boolean u0(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
