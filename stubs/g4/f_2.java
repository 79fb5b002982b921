// Renamed copy of kotlin.text.StringsKt (Kotlin stdlib, R8 names): N = isBlank.
package g4;

import kotlin.text.StringsKt;

public final class f_2 {
    private f_2() {
    }

    public static boolean N(CharSequence value) {
        return StringsKt.isBlank(value);
    }
}
