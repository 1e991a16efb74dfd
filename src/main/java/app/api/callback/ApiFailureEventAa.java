package app.api.callback;

import rb.ApiResult;
import tz.ApiResponse;

public final class ApiFailureEventAa extends ApiResult {
    /**
     * Forwards the source object, the response and the throwable to ApiResult unchanged.
     */
    public ApiFailureEventAa(Object obj, ApiResponse response, Throwable error) {
        super(obj, response, error);
    }
}
