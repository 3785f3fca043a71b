package im.dart.boot.common.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map building
 */
public class Maps {
    /** A mutable, ordered map of the key and value pairs k1, v1, k2, v2, ... */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> of(Object... kvs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kvs.length; i += 2)
            map.put((K) kvs[i], (V) kvs[i + 1]);
        return map;
    }
}
