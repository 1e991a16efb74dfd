/*
 * Failure base that passes three nulls to ApiResult, so subclasses carry no source.
 */
package app.api.callback;

import result.ApiResult;

public abstract class BaseRequestFailure extends ApiResult {
    protected BaseRequestFailure() {
        super(null, null, null);
    }
}
