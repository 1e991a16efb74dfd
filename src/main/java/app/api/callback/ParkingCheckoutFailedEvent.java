/*
 * ApiResult subtype that passes the source object, Retrofit Response and Throwable unchanged to
 * ApiResult.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class ParkingCheckoutFailedEvent extends ApiResult {

    public ParkingCheckoutFailedEvent(Object object, Response response, Throwable t) {
        super(object, response, t);
    }
}
