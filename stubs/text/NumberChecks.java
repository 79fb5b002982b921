// Renamed copy of the check behind kotlin.text.StringsKt.toDoubleOrNull (Kotlin stdlib): whether a
// string is a number that Double.parseDouble accepts.
package text;

import kotlin.text.StringsKt;

public final class NumberChecks {
    private NumberChecks() {
    }

    public static boolean isValidNumber(String text) {
        return StringsKt.toDoubleOrNull(text) != null;
    }
}
