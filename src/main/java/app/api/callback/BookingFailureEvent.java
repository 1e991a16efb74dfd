/*
 * ApiResult subclass that forwards the object, Retrofit Response and Throwable as given.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class BookingFailureEvent extends ApiResult {
    public BookingFailureEvent(Object resp, Response ev, Throwable t) {
        super(resp, ev, t);
    }
}
