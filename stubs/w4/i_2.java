// Renamed copy of kotlin.collections.CollectionsKt (Kotlin stdlib, R8 names): v0 = firstOrNull,
// u0 = first, z0 = last, C0 = sortedWith, D0 = take, s0 = average, y0 = joinToString$default,
// F0 = toList, G0 = toSet.
package w4;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class i_2 {
    public static Object v0(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static Object u0(List list) {
        return CollectionsKt.first(list);
    }

    public static Object z0(List list) {
        return CollectionsKt.last(list);
    }

    public static List C0(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    public static List D0(int count, List list) {
        return CollectionsKt.take(list, count);
    }

    public static double s0(Iterable<Double> values) {
        return CollectionsKt.averageOfDouble(values);
    }

    // The mask's bits 1 to 5 mark the arguments left at their defaults: prefix, postfix, limit,
    // truncated and transform; limit and truncated always are here.
    public static String y0(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    public static List F0(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static Set G0(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }
}
