/*
 * Hands a request object, Retrofit response, throwable, return URL and status override unchanged
 * to ApiResult's five-argument constructor.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class ActivationOrderFailedEvent extends ApiResult {
    public ActivationOrderFailedEvent(Object obj, Response response, Throwable error, String returnUrl, int statusOverride) {
        super(obj, response, error, returnUrl, statusOverride);
    }
}
