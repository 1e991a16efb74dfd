/*
 * Failure result for a toll tag statement item, passing source, response and throwable to
 * ApiResult.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class TollTagStatementItemFailed extends ApiResult {
    public TollTagStatementItemFailed(Object source, Response request, Throwable throwable) {
        super(source, request, throwable);
    }
}
