package app.api.callback;

import rb.ApiResult;
import tz.ApiResponse;

/**
 * Forwards the source object, the response and the throwable to ApiResult unchanged.
 */
public final class ApiFailureEventA extends ApiResult {
    public ApiFailureEventA(Object obj, ApiResponse response, Throwable error) {
        super(obj, response, error);
    }
}
