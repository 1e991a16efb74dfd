package events;

import app.api.callback.EmailValidationRequest;

/** The e-mail of the request has an account (status 200): the screen asks for its password. */
public final class EmailValidatedEvent {
    public final EmailValidationRequest request;

    public EmailValidatedEvent(EmailValidationRequest request) {
        this.request = request;
    }
}
