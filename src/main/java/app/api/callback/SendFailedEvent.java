package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Send failure; holds only the ApiResult request, response and error.
 */
public final class SendFailedEvent extends ApiResult {
    public SendFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
