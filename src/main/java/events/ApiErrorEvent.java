package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * A request of the fueling/OTP API client failed: its request (none is kept), the server's
 * response or the throwable, as ApiResult reads them.
 */
public final class ApiErrorEvent extends ApiResult {

    public ApiErrorEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
