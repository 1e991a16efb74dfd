package app.error;

/**
 * The app's own checked failure: a message and the exception that caused it.
 */
public class AppException extends Exception {
    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
