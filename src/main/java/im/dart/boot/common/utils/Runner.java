package im.dart.boot.common.utils;

import java.util.concurrent.Callable;

/**
 * Runs a call, giving null when it throws
 */
public class Runner {
    public static <T> T safeRun(Callable<T> call) {
        try {
            return call.call();
        } catch (Exception e) {
            Print.log("Error: ", e);
            return null;
        }
    }
}
