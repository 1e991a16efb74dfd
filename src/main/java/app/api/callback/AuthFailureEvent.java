/*
 * ApiResult subtype that passes its object, Retrofit Response and Throwable unchanged to
 * ApiResult.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class AuthFailureEvent extends ApiResult {
    public AuthFailureEvent(Object resp, Response ev, Throwable t) {
        super(resp, ev, t);
    }
}
