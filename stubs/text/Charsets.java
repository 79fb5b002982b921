// Renamed copy of kotlin.text.Charsets (Kotlin stdlib): DEFAULT_CHARSET is UTF_8.
package text;

import java.nio.charset.Charset;

public final class Charsets {
    public static final Charset DEFAULT_CHARSET = kotlin.text.Charsets.UTF_8;
}
