package events;

import result.ApiResult;
import retrofit2.Response;

/** Deleting the account of the request failed: the server's answer or the throwable. */
public final class DeleteAccountErrorEvent extends ApiResult {
    public DeleteAccountErrorEvent(DeleteAccountRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
