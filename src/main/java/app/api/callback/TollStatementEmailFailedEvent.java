/*
 * Failure result that passes request, response and error straight to ApiResult.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class TollStatementEmailFailedEvent extends ApiResult {

    public TollStatementEmailFailedEvent(Object requestInfo, Response body, Throwable throwable) {
        super(requestInfo, body, throwable);
    }
}
