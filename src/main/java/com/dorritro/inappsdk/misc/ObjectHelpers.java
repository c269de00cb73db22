/*
 * Small list utilities that take caller-supplied Predicate and Mapper callbacks. The search
 * helpers skip null elements.
 */
package com.dorritro.inappsdk.misc;

import java.util.ArrayList;
import java.util.List;

public class ObjectHelpers {

    public static <T> T firstOrNull(List<T> list, Predicate<T> predicate) {
        for (T t : list) {
            // Null elements are skipped, so the predicate never receives null.
            if (t != null) {
                if (predicate.check(t)) {
                    return t;
                }
            }
        }
        return null;
    }

    public static <T> T lastOrNull(List<T> list) {
        // Scans from the end and returns the last non-null element. An empty or all-null list
        // gives null.
        for (int i = list.size() - 1; i >= 0; i--) {
            T t = list.get(i);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    public static <T> int indexOfFirst(List<T> list, Predicate<T> predicate) {
        for (int i = 0; i < list.size(); i++) {
            T t = list.get(i);
            if (t != null) {
                if (predicate.check(t)) {
                    // The returned index counts skipped nulls, so it is a true list index. It is
                    // -1 when nothing matches.
                    return i;
                }
            }
        }
        return -1;
    }

    public static <I, O> List<O> map(List<I> list, Mapper<I, O> mapper) {
        List<O> result = new ArrayList<>();
        for (I item : list) {
            // Unlike the search helpers, map passes nulls to the mapper. The result keeps the
            // input size and order.
            result.add(mapper.map(item));
        }
        return result;
    }

    public interface Predicate<T> {
        boolean check(T t);
    }

    public interface Mapper<I, O> {
        O map(I input);
    }

}
