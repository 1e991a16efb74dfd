package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * The bank slip of a BalanceSendBankSlipRequest was not sent: request, response and throwable, as ApiResult reads them.
 */
public final class BalanceSendBankSlipErrorEvent extends ApiResult {

    public BalanceSendBankSlipErrorEvent(BalanceSendBankSlipRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
