package app.api.callback;

import result.ApiResult;
import response.ApiResponse;

/**
 * Forwards response, event and throwable to ApiResult without change.
 */
public final class InvoiceFailureEvent extends ApiResult {
    public InvoiceFailureEvent(Object resp, ApiResponse ev, Throwable t) {
        super(resp, ev, t);
    }
}
