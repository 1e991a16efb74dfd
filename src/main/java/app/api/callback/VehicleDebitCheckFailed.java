/*
 * Failure result for a vehicle debit check, passing source, response and throwable to ApiResult.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class VehicleDebitCheckFailed extends ApiResult {
    public VehicleDebitCheckFailed(Object source, Response request, Throwable throwable) {
        super(source, request, throwable);
    }
}
