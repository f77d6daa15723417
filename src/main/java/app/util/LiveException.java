/*
 * Unchecked exception that carries only a message, so callers do not have to declare it.
 */
package app.util;

public class LiveException extends RuntimeException {
    public LiveException(String msg) {
        super(msg);
    }
}
