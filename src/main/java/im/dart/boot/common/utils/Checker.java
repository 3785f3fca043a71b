/*
 * Emptiness checks over text, collections, maps and arrays, where null also counts as empty.
 */
package im.dart.boot.common.utils;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks
 */
public class Checker {
    public static boolean isEmpty(Object o) {
        if (o instanceof CharSequence s) return s.length() == 0;
        if (o instanceof Collection<?> c) return c.isEmpty();
        if (o instanceof Map<?, ?> m) return m.isEmpty();
        // Objects that are neither null nor arrays count as not empty, e.g. the number 0.
        return o == null || o.getClass().isArray() && Array.getLength(o) == 0;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

    /**
     * With no arguments this gives false.
     */
    public static boolean hasEmpty(Object... os) {
        return Arrays.stream(os).anyMatch(Checker::isEmpty);
    }
}
