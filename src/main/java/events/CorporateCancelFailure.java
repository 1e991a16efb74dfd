package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * The corporate order of a CorporateCancelRequest was not cancelled: request, response and throwable, as ApiResult reads them.
 */
public final class CorporateCancelFailure extends ApiResult {

    public CorporateCancelFailure(CorporateCancelRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
