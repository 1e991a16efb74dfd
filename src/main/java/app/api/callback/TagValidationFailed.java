/*
 * Failure result for a tag validation, passing source, response and throwable to ApiResult.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class TagValidationFailed extends ApiResult {
    public TagValidationFailed(Object source, Response request, Throwable throwable) {
        super(source, request, throwable);
    }
}
