package app.api.callback;

import result.ApiResult;
import response.ApiResponse;

/**
 * Adds nothing to ApiResult; its own type lets a subscriber handle only this error.
 */
public final class ErrorEventH0 extends ApiResult {

    public ErrorEventH0(Object object, ApiResponse response, Throwable t) {
        super(object, response, t);
    }
}
