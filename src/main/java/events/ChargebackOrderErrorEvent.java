package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * The chargeback order read for a ChargebackOrderRequest failed: request, response and throwable, as ApiResult reads them.
 */
public final class ChargebackOrderErrorEvent extends ApiResult {

    public ChargebackOrderErrorEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
