// Stands in for Play services base's Preconditions and Objects helpers.
package app.common;

import java.util.Objects;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
