package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

/**
 * Failure event that ResponseCallback posts: the request, and the response or the throwable.
 */
public final class UploadFinishFailed extends events.PolicyUploadErrorEvent {
    public UploadFinishFailed(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
