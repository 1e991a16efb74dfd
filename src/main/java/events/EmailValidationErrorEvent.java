package events;

import app.api.callback.EmailValidationRequest;

import retrofit2.Response;

import result.ApiResult;

/** The request's e-mail check did not say "has an account": 204 (no account yet) or a failure. */
public final class EmailValidationErrorEvent extends ApiResult {
    public EmailValidationErrorEvent(EmailValidationRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
