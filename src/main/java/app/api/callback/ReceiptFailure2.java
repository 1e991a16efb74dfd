/*
 * Failure event that forwards the request payload, HTTP response and Throwable unchanged to
 * ApiResult.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class ReceiptFailure2 extends ApiResult {

    public ReceiptFailure2(Object payload, Response result, Throwable t) {
        super(payload, result, t);
    }
}
