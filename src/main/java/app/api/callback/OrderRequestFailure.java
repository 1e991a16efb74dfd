/*
 * Failure event that ApiCallback5 type 14 posts, carrying the OrderRequest plus either a response
 * or a Throwable.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class OrderRequestFailure extends ApiResult {

    public OrderRequestFailure(Object payload, Response result, Throwable t) {
        super(payload, result, t);
    }
}
