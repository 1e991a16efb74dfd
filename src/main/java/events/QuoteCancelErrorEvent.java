package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * The QuoteCancelRequest failed: request, response and throwable, as ApiResult reads them.
 */
public final class QuoteCancelErrorEvent extends ApiResult {

    public QuoteCancelErrorEvent(QuoteCancelRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
