// Renamed copy of kotlin.text.Charsets (Kotlin stdlib, R8 name): b = UTF_8.
package q5;

import java.nio.charset.Charset;

public final class a_2 {
    public static final Charset b = kotlin.text.Charsets.UTF_8;
}
