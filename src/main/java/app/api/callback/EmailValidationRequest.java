package app.api.callback;

/**
 * The account screen's question whether an e-mail already has an account (AccountEmailActivity
 * in its OPEN state): answered by events.EmailValidatedEvent (it has) or
 * events.EmailValidationErrorEvent (204: it has none, or a failure).
 */
public final class EmailValidationRequest {
    public final String email;

    public EmailValidationRequest(String email) {
        this.email = email;
    }
}
