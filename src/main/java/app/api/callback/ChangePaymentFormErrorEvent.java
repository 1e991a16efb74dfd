package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

/** The payment form change of a PaymentKey failed: request, response and throwable, as ApiResult reads them. */
public final class ChangePaymentFormErrorEvent extends ApiResult {
    public final PaymentKey key;

    public ChangePaymentFormErrorEvent(PaymentKey key, Response response, Throwable error) {
        super(key, response, error);
        this.key = key;
    }
}
