package events;

import app.api.callback.EmailValidationRequest;

/** The request's e-mail has an account: the screen asks for its password. */
public final class EmailValidatedEvent {
    public final EmailValidationRequest request;

    public EmailValidatedEvent(EmailValidationRequest request) {
        this.request = request;
    }
}
