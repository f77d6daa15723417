package app.util;

/*
 * indicates data which cannot be handled right now
 */
public class UnsupportedDataException extends RuntimeException {
}
