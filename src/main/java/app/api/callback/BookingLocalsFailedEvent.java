/*
 * ApiResult subclass holding the request, the response and the error, unchanged.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class BookingLocalsFailedEvent extends ApiResult {

    public BookingLocalsFailedEvent(Object requestInfo, Response body, Throwable throwable) {
        super(requestInfo, body, throwable);
    }
}
