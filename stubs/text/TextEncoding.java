// Renamed copy of kotlin.text.Charsets (Kotlin stdlib): UTF_8.
package text;

import java.nio.charset.Charset;

public final class TextEncoding {
    public static final Charset UTF_8 = kotlin.text.Charsets.UTF_8;
}
