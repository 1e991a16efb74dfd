package app.api.callback;

import app.api.ApiResponse;
import app.api.result.ApiResult;

/**
 * ApiCallback5 type 9 posts this for both transport errors and non-200 responses.
 */
public final class TollTagRequestFailure extends ApiResult {

    public TollTagRequestFailure(Object payload, ApiResponse result, Throwable t) {
        super(payload, result, t);
    }
}
