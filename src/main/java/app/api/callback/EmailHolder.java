/*
 * Immutable holder of a single email string that is fixed at construction.
 */
package app.api.callback;

public final class EmailHolder {
    public final String email;

    public EmailHolder(String email) {
        this.email = email;
    }
}
