/*
 * ApiResult subtype that hands its object, Response and Throwable to the superclass.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class LoginFailureEvent extends ApiResult {
    public LoginFailureEvent(Object resp, Response ev, Throwable t) {
        super(resp, ev, t);
    }
}
