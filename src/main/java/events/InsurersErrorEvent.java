package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * The insurer list could not be had (posted as app.api.callback.PolicyListFailed): the request, and the response or
 * the throwable.
 */
public class InsurersErrorEvent extends ApiResult {
    public InsurersErrorEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
