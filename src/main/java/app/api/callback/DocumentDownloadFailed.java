package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

/**
 * Failure event that ResponseCallback posts: the request, and the response or the throwable.
 */
public final class DocumentDownloadFailed extends events.PolicyDownloadErrorEvent {
    public DocumentDownloadFailed(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
