package app.api.callback;

import rb.ApiResult;
import tz.ApiResponse;

/**
 * Forwards the source object, the response and the throwable to ApiResult unchanged.
 */
public final class ApiFailureEventR extends ApiResult {
    public ApiFailureEventR(Object obj, ApiResponse response, Throwable error) {
        super(obj, response, error);
    }
}
