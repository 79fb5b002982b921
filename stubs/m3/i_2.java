// Renamed copy of kotlin.collections.CollectionsKt (Kotlin stdlib, R8 names): W = firstOrNull,
// X = getOrNull, V = first, a0 = last, c0 = sortedWith, d0 = take, b0 = plus, U = average,
// Z = joinToString$default (mask bits 0, 1, 2, 5: separator, prefix, postfix, transform at their defaults).
package m3;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class i_2 {
    private i_2() {
    }

    public static Object W(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static Object X(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static Object V(List list) {
        return CollectionsKt.first(list);
    }

    public static Object a0(List list) {
        return CollectionsKt.last(list);
    }

    public static List c0(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    public static List d0(int count, Iterable iterable) {
        return CollectionsKt.take(iterable, count);
    }

    public static List b0(Collection first, Iterable second) {
        return CollectionsKt.plus(first, second);
    }

    public static double U(Iterable<Double> values) {
        return CollectionsKt.averageOfDouble(values);
    }

    /** mask bits 1-5 leave prefix, postfix, limit, truncated and transform at their defaults. */
    public static String Z(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix, (mask & 4) != 0 ? "" : postfix, -1, "...",
                (mask & 32) != 0 ? null : transform);
    }
}
