/*
 * Hands a request object, Retrofit response and throwable unchanged to ApiResult's three-argument
 * constructor, adding nothing.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class PasswordChangeFailedEvent extends ApiResult {
    public PasswordChangeFailedEvent(Object obj, Response response, Throwable error) {
        super(obj, response, error);
    }
}
