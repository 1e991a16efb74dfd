package app.api.callback;

import result.ApiResult;
import response.ApiResponse;

public final class PaymentFailureEvent2 extends ApiResult {
    /**
     * Forwards response, event and throwable unchanged to ApiResult.
     */
    public PaymentFailureEvent2(Object resp, ApiResponse ev, Throwable t) {
        super(resp, ev, t);
    }
}
