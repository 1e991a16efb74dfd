/*
 * ApiResult subtype that passes its object, Retrofit Response and Throwable on unchanged.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class UploadFailureEvent extends ApiResult {
    public UploadFailureEvent(Object resp, Response ev, Throwable t) {
        super(resp, ev, t);
    }
}
