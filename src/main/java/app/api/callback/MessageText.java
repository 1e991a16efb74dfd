/*
 * Immutable carrier for one message string, which may be null.
 */
package app.api.callback;

public final class MessageText {
    public final String message;

    public MessageText(String message) {
        this.message = message;
    }
}
