package events;

import result.ApiResult;
import retrofit2.Response;

/** The vehicle's saved insurer could not be loaded (GET insurer/{plate}): the request, the server's answer or the throwable. */
public class InsurerErrorEvent extends ApiResult {

    public InsurerErrorEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
