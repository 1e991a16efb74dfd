/*
 * Failure result for vehicle debits, passing source, response and throwable to ApiResult.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class VehicleDebitsFailed extends ApiResult {
    public VehicleDebitsFailed(Object source, Response request, Throwable throwable) {
        super(source, request, throwable);
    }
}
