/*
 * ApiResult subclass that forwards its object, Retrofit Response and Throwable untouched.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class DebitFailureEvent extends ApiResult {
    public DebitFailureEvent(Object resp, Response ev, Throwable t) {
        super(resp, ev, t);
    }
}
