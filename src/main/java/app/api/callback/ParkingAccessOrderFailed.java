/*
 * Failure result for a parking access order, passing source, response and throwable to ApiResult.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class ParkingAccessOrderFailed extends ApiResult {
    public ParkingAccessOrderFailed(Object source, Response request, Throwable throwable) {
        super(source, request, throwable);
    }
}
