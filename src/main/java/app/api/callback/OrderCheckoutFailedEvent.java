/*
 * Failure result with a user message and an int code, all forwarded to ApiResult.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class OrderCheckoutFailedEvent extends ApiResult {

    public OrderCheckoutFailedEvent(Object requestInfo, Response body, Throwable throwable, String userMessage, int code) {
        super(requestInfo, body, throwable, userMessage, code);
    }
}
