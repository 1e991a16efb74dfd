package events;

import result.ApiResult;
import retrofit2.Response;

/** The status of the request's document could not be had. */
public final class DocumentStatusErrorEvent extends ApiResult {
    public DocumentStatusErrorEvent(DocumentStatusRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
