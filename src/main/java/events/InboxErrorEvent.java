package events;

import result.ApiResult;
import retrofit2.Response;

/** The inbox messages could not be had: the InboxRequest, and the response or the throwable. */
public final class InboxErrorEvent extends ApiResult {
    public final InboxRequest requestId;

    public InboxErrorEvent(InboxRequest requestId, Response response, Throwable error) {
        super(requestId, response, error);
        this.requestId = requestId;
    }
}
