package exceptions;

import java.io.IOException;

/**
 * The server asks the user to validate before the request can go on; endpoint is where the
 * validation is done. The vehicle screens hand it back to their caller (result code 3).
 */
public final class ValidationRequiredException extends IOException {
    public final String endpoint;

    public ValidationRequiredException(String endpoint) {
        super(endpoint);
        this.endpoint = endpoint;
    }
}
