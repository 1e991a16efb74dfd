/*
 * Failure event from ApiCallback5 type 1, carrying either a Throwable or a non-200 response.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class TicketsFailure extends ApiResult {

    public TicketsFailure(Object payload, Response result, Throwable t) {
        super(payload, result, t);
    }
}
