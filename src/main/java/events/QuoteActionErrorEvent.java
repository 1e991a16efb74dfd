package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * The QuoteActionRequest failed: request, response and throwable, as ApiResult reads them.
 */
public final class QuoteActionErrorEvent extends ApiResult {

    public QuoteActionErrorEvent(QuoteActionRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
