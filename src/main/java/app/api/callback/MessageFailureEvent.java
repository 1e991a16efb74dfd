package app.api.callback;

import result.ApiResult;
import response.ApiResponse;

public final class MessageFailureEvent extends ApiResult {
    /**
     * Unlike the other failures, also forwards a message and a code to ApiResult.
     */
    public MessageFailureEvent(Object resp, ApiResponse ev, Throwable t, String msg, int code) {
        super(resp, ev, t, msg, code);
    }
}
