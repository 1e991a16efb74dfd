/*
 * ApiResult subclass that forwards the object, Response and Throwable as given.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class NetworkFailureEvent extends ApiResult {
    public NetworkFailureEvent(Object resp, Response ev, Throwable t) {
        super(resp, ev, t);
    }
}
