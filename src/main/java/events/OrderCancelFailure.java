package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * A pending order's cancel (the screen's OrderCancelRequest) failed: request, response and throwable, as ApiResult reads them.
 */
public final class OrderCancelFailure extends ApiResult {

    public OrderCancelFailure(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
