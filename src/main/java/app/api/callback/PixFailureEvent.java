/*
 * ApiResult subtype that forwards its object, Response and Throwable unchanged.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class PixFailureEvent extends ApiResult {
    public PixFailureEvent(Object resp, Response ev, Throwable t) {
        super(resp, ev, t);
    }
}
