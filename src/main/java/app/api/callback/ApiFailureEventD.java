package app.api.callback;

import rb.ApiResult;
import tz.ApiResponse;

/**
 * Forwards the source object, the response and the throwable to ApiResult unchanged.
 */
public final class ApiFailureEventD extends ApiResult {
    public ApiFailureEventD(Object obj, ApiResponse response, Throwable error) {
        super(obj, response, error);
    }
}
