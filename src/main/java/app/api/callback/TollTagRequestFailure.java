/*
 * Failure event from ApiCallback5 type 9, carrying the TollTagRequest plus a response or a
 * Throwable.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class TollTagRequestFailure extends ApiResult {

    public TollTagRequestFailure(Object payload, Response result, Throwable t) {
        super(payload, result, t);
    }
}
