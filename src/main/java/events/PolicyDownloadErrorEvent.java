package events;

import result.ApiResult;
import retrofit2.Response;

/** The vehicle's insurance policy file could not be downloaded (POST insurance-policy/download). */
public class PolicyDownloadErrorEvent extends ApiResult {

    public PolicyDownloadErrorEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
