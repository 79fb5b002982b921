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
}
