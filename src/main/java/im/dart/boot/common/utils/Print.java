/*
 * Prints its arguments joined with no separator on one line; null parts print as "null".
 */
package im.dart.boot.common.utils;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Console output
 */
public class Print {
    public static void log(Object... parts) {
        System.out.println(Arrays.stream(parts).map(String::valueOf).collect(Collectors.joining()));
    }
}
