/*
 * Failure result for a billing configuration update, passing source, response and throwable to
 * ApiResult.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class BillingConfigurationUpdateFailed extends ApiResult {
    public BillingConfigurationUpdateFailed(Object source, Response request, Throwable throwable) {
        super(source, request, throwable);
    }
}
