/*
 * ApiResult subclass passing its object, Retrofit Response and Throwable straight through.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class PaymentFailureEvent2 extends ApiResult {
    public PaymentFailureEvent2(Object resp, Response ev, Throwable t) {
        super(resp, ev, t);
    }
}
