/*
 * ApiResult subtype that forwards the source object, Retrofit Response and Throwable unchanged.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class PaymentFailureEvent extends ApiResult {

    public PaymentFailureEvent(Object object, Response response, Throwable t) {
        super(object, response, t);
    }
}
