package events;

import app.api.callback.EmailValidationRequest;
import result.ApiResult;
import retrofit2.Response;

/**
 * Any other answer to an EmailValidationRequest, or the throwable: 204 is an e-mail with no
 * account yet (the screen turns to registration).
 */
public final class EmailValidationErrorEvent extends ApiResult {
    public EmailValidationErrorEvent(EmailValidationRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
