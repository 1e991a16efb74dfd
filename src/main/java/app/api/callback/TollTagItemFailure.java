/*
 * Failure event from ApiCallback5 type 11, carrying the DisputeHolder plus a response or a
 * Throwable.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class TollTagItemFailure extends ApiResult {

    public TollTagItemFailure(Object payload, Response result, Throwable t) {
        super(payload, result, t);
    }
}
