package events;

import result.ApiResult;
import retrofit2.Response;

/** The upload URL of the request could not be had. */
public final class UploadErrorEvent extends ApiResult {
    public UploadErrorEvent(UploadRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
