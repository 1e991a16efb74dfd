package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * The plate of a PlateRequest was refused, or no answer came: the request, the server's response
 * and the throwable, as ApiResult reads them.
 */
public final class PlateErrorEvent extends ApiResult {

    public PlateErrorEvent(PlateRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
