/*
 * ApiResult subclass that forwards its three constructor arguments to ApiResult.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class InvoiceFailureEvent extends ApiResult {
    public InvoiceFailureEvent(Object resp, Response ev, Throwable t) {
        super(resp, ev, t);
    }
}
