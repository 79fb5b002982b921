// Stands in for renamed Kotlin stdlib collection functions (kotlin.collections.CollectionsKt).
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListUtils {
    private ListUtils() {
    }

    public static List drop(int count, Iterable items) {
        return CollectionsKt.drop(items, count);
    }

    /** The history importer's slice(5, header): the header from index 5 on. */
    public static List slice(int from, List items) {
        // Unlike the stdlib slice, which takes a range of indices, this drops the first from
        // elements, so a from at or past the size gives an empty list.
        return CollectionsKt.drop(items, from);
    }

    public static ArrayList concat(Collection first, Iterable second) {
        return new ArrayList(CollectionsKt.plus(first, second));
    }

    public static List sortedWith(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** firstOrNull: null for an empty list. */
    public static Object first(List items) {
        return CollectionsKt.firstOrNull(items);
    }

    public static List takeLast(int count, List items) {
        return CollectionsKt.takeLast(items, count);
    }

    public static Object last(List items) {
        return CollectionsKt.last(items);
    }

    public static Object single(List items) {
        return CollectionsKt.single(items);
    }

    public static List listOf(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static List distinct(Iterable items) {
        return CollectionsKt.distinct(items);
    }

    public static List takeFirst(int count, Iterable items) {
        return CollectionsKt.take(items, count);
    }

    public static List toList(Iterable items) {
        return CollectionsKt.toList(items);
    }

    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, kotlin.jvm.functions.Function1 transform, int mask) {
        return IterableUtils.joinToString(items, separator, prefix, postfix, transform, mask);
    }
}
