package app.api.callback;

import app.api.result.ApiResult;

/**
 * The base always receives null source, request and throwable from here.
 */
public abstract class BaseRequestFailure extends ApiResult {
    protected BaseRequestFailure() {
        super(null, null, null);
    }
}
