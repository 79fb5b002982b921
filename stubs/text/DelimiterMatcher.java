// Renamed copy of the lambda kotlin.text.StringsKt's rangesDelimitedBy passes to
// DelimitedRangesSequence (Kotlin stdlib): the earliest occurrence of any delimiter at or after a
// start index, as {index, length}, or null.
package text;

import java.util.List;

public final class DelimiterMatcher {
    public final int kind;
    public final List delimiters;

    public DelimiterMatcher(int kind, List delimiters) {
        this.kind = kind;
        this.delimiters = delimiters;
    }

    public int[] next(CharSequence input, int start) {
        int[] best = null;
        for (Object delimiter : delimiters) {
            int index = input.toString().indexOf((String) delimiter, start);
            if (index >= 0 && (best == null || index < best[0])) {
                best = new int[]{index, ((String) delimiter).length()};
            }
        }
        return best;
    }
}
