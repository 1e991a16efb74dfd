/*
 * Holds a single email string, set once in the constructor.
 */
package app.api.callback;

public final class EmailValue {
    public final String email;

    public EmailValue(String email) {
        this.email = email;
    }
}
