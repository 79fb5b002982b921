// Stands in for Kotlin's StringsKt under a renamed name: isEmpty.
package app.text;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value.length() == 0;
    }
}
