package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * The bank slip of an OrderSendBankSlipRequest was not sent: request, response and throwable, as ApiResult reads them.
 */
public final class OrderSendBankSlipErrorEvent extends ApiResult {

    public OrderSendBankSlipErrorEvent(OrderSendBankSlipRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
