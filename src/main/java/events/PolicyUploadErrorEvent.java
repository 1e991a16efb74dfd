package events;

import result.ApiResult;
import retrofit2.Response;

/** The uploaded policy file could not be added to the vehicle (POST insurance-policy/file-import/add). */
public class PolicyUploadErrorEvent extends ApiResult {

    public PolicyUploadErrorEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
