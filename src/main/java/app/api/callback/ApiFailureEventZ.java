package app.api.callback;

import rb.ApiResult;
import tz.ApiResponse;

public final class ApiFailureEventZ extends ApiResult {
    /**
     * Forwards the source object, the response and the throwable to ApiResult unchanged.
     */
    public ApiFailureEventZ(Object obj, ApiResponse response, Throwable error) {
        super(obj, response, error);
    }
}
