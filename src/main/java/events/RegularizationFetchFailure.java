package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * The regularization order read for the screen's TimestampValue failed: request, response and throwable, as ApiResult reads them.
 */
public final class RegularizationFetchFailure extends ApiResult {

    public RegularizationFetchFailure(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
