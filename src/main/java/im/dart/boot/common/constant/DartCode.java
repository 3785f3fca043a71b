/*
 * Error codes; exception() builds a RuntimeException whose message begins with the code's name,
 * e.g. "PARAMETER_IS_EMPTY: key".
 */
package im.dart.boot.common.constant;

/**
 * Error codes
 */
public enum DartCode {
    PARAMETER_IS_EMPTY;

    public RuntimeException exception(String message) {
        return new RuntimeException(name() + ": " + message);
    }
}
