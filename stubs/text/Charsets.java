// Renamed copy of kotlin.text.Charsets (Kotlin stdlib): DEFAULT_CHARSET and UTF_8 are UTF-8.
package text;

import java.nio.charset.Charset;

public final class Charsets {
    public static final Charset DEFAULT_CHARSET = kotlin.text.Charsets.UTF_8;

    public static final Charset UTF_8 = kotlin.text.Charsets.UTF_8;
}
