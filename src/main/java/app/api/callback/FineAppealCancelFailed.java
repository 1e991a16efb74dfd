/*
 * Failure result for a fine appeal cancel, passing source, response and throwable to ApiResult.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class FineAppealCancelFailed extends ApiResult {
    public FineAppealCancelFailed(Object source, Response request, Throwable throwable) {
        super(source, request, throwable);
    }
}
