package events;

import result.ApiResult;
import retrofit2.Response;

/** The vehicle's insurance policy could not be fetched. */
public class PolicyFetchErrorEvent extends ApiResult {

    public PolicyFetchErrorEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
