package exception;

/**
 * A request that gave no usable answer: failed, refused by the server, or empty.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
