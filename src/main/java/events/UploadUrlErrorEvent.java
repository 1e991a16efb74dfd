package events;

import result.ApiResult;
import retrofit2.Response;

/** No upload URL came for the policy file (POST insurance-policy/file-import/prepare-upload). */
public class UploadUrlErrorEvent extends ApiResult {

    public UploadUrlErrorEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
