/*
 * Hands a request object, Retrofit response and throwable unchanged to ApiResult's three-argument
 * constructor.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class CadOrderFetchFailedEvent extends ApiResult {
    public CadOrderFetchFailedEvent(Object obj, Response response, Throwable error) {
        super(obj, response, error);
    }
}
