package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * The bank slip of a TaxSendBankSlipRequest was not sent: request, response and throwable, as ApiResult reads them.
 */
public final class TaxSendBankSlipErrorEvent extends ApiResult {

    public TaxSendBankSlipErrorEvent(TaxSendBankSlipRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
