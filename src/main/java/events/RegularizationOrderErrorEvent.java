package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * The regularization order read for a RegularizationOrderRequest failed: request, response and throwable, as ApiResult reads them.
 */
public final class RegularizationOrderErrorEvent extends ApiResult {

    public RegularizationOrderErrorEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
