package events;

import result.ApiResult;
import retrofit2.Response;

/** The vehicle's insurance policy could not be deleted (DELETE insurance-policy/{plate}). */
public class PolicyDeleteErrorEvent extends ApiResult {

    public PolicyDeleteErrorEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
