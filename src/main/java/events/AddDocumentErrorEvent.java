package events;

import result.ApiResult;
import retrofit2.Response;

/** Adding the document of the request failed. */
public final class AddDocumentErrorEvent extends ApiResult {
    public AddDocumentErrorEvent(AddDocumentRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
