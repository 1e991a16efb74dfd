/*
 * ApiResult subtype that also forwards a message string and an integer code to the five-argument
 * ApiResult constructor.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class MessageFailureEvent extends ApiResult {
    public MessageFailureEvent(Object resp, Response ev, Throwable t, String msg, int code) {
        super(resp, ev, t, msg, code);
    }
}
