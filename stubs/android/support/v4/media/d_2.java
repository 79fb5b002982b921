// Stands in for R8's outlined helpers (class d_2): StringBuilder concatenations and the 31-fold
// steps of Kotlin data-class hashCode. Members as the app calls them.
package android.support.v4.media;

public final class d_2 {
    private d_2() {
    }

    /** (accumulator + text.hashCode()) * multiplier. */
    public static int g(int accumulator, int multiplier, String text) {
        return (accumulator + text.hashCode()) * multiplier;
    }

    /** (accumulator + value.hashCode()) * multiplier. */
    public static int h(Object value, int accumulator, int multiplier) {
        return (accumulator + value.hashCode()) * multiplier;
    }

    /** (accumulator + Integer.hashCode(value)) * multiplier. */
    public static int r(int value, int accumulator, int multiplier) {
        return (accumulator + Integer.hashCode(value)) * multiplier;
    }

    /** (accumulator + value) * multiplier: the data-class hashCode step for an int field. */
    public static int o(int value, int accumulator, int multiplier) {
        return (accumulator + Integer.hashCode(value)) * multiplier;
    }

    /** builder + text + suffix. */
    public static String l(StringBuilder builder, String text, String suffix) {
        return builder.append(text).append(suffix).toString();
    }

    /** first + second + third. */
    public static String p(String first, String second, String third) {
        return first + second + third;
    }

    /** prefix followed by value. */
    public static String i(int value, String prefix) {
        return prefix + value;
    }

    /** prefix, value, suffix. */
    public static String j(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** The three texts in order. */
    public static String k(String first, String second, String third) {
        return first + second + third;
    }

    /** The three texts in order. */
    public static String l(String first, String second, String third) {
        return first + second + third;
    }

    /** The three texts in order. */
    public static String s(String first, String second, String third) {
        return first + second + third;
    }
}
