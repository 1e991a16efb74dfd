package events;

import result.ApiResult;
import retrofit2.Response;

/** A RemoveInsurerRequest failed: request, response and throwable, as ApiResult reads them. */
public final class RemoveInsurerErrorEvent extends ApiResult {

    public RemoveInsurerErrorEvent(RemoveInsurerRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
