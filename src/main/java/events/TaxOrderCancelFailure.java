package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * The tax order of a TaxOrderCancelRequest was not cancelled: request, response and throwable, as ApiResult reads them.
 */
public final class TaxOrderCancelFailure extends ApiResult {

    public TaxOrderCancelFailure(TaxOrderCancelRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
