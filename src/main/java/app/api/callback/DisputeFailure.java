/*
 * Failure event that forwards the request payload, HTTP response and Throwable to ApiResult
 * without change.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class DisputeFailure extends ApiResult {

    public DisputeFailure(Object payload, Response result, Throwable t) {
        super(payload, result, t);
    }
}
