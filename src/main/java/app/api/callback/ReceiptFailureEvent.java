package app.api.callback;

import result.ApiResult;
import response.ApiResponse;

public final class ReceiptFailureEvent extends ApiResult {
    /**
     * Forwards response, event and throwable unchanged to ApiResult.
     */
    public ReceiptFailureEvent(Object resp, ApiResponse ev, Throwable t) {
        super(resp, ev, t);
    }
}
