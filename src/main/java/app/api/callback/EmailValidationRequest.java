package app.api.callback;

/**
 * Asks whether an e-mail has an account (AccountEmailActivity): ApiClientEventHandler sends it to
 * UserApi.validate, ApiCallback kind 32 answers EmailValidatedEvent or EmailValidationErrorEvent.
 */
public final class EmailValidationRequest {
    public final String email;

    public EmailValidationRequest(String email) {
        this.email = email;
    }
}
