/*
 * ApiResult subtype that hands its object, Response and Throwable to ApiResult.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class TagFailureEvent extends ApiResult {
    public TagFailureEvent(Object resp, Response ev, Throwable t) {
        super(resp, ev, t);
    }
}
