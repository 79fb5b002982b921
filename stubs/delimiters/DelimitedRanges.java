// Renamed copy of kotlin.text.DelimitedRangesSequence (Kotlin stdlib): the ranges of an input
// between the delimiters its matcher finds.
package delimiters;

import text.DelimiterMatcher;

public final class DelimitedRanges {
    public final CharSequence input;
    public final DelimiterMatcher matcher;

    public DelimitedRanges(CharSequence input, DelimiterMatcher matcher) {
        this.input = input;
        this.matcher = matcher;
    }
}
