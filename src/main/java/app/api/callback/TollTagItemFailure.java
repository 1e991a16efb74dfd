package app.api.callback;

import app.api.ApiResponse;
import app.api.result.ApiResult;

/**
 * ApiCallback5 type 11 posts this for transport errors and non-200 responses alike.
 */
public final class TollTagItemFailure extends ApiResult {

    public TollTagItemFailure(Object payload, ApiResponse result, Throwable t) {
        super(payload, result, t);
    }
}
