/*
 * Checked application error for decoding, carrying a message and its underlying cause.
 */
package app.decode;

import app.error.AppException;

public final class DecodeException extends AppException {
    public DecodeException(String s, Throwable t) { super(s, t); }
}
