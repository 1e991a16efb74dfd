/*
 * Result type over ApiResult that passes the request, Retrofit response and throwable to super.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class PaymentFailedEvent extends ApiResult {
    public PaymentFailedEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
