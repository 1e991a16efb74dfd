/*
 * ApiResult subclass that hands its three constructor arguments to ApiResult.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class ReceiptFailureEvent extends ApiResult {
    public ReceiptFailureEvent(Object resp, Response ev, Throwable t) {
        super(resp, ev, t);
    }
}
