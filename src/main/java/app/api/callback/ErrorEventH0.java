/*
 * Forwards the source object, Retrofit Response and Throwable unchanged to the ApiResult
 * constructor.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class ErrorEventH0 extends ApiResult {

    public ErrorEventH0(Object object, Response response, Throwable t) {
        super(object, response, t);
    }
}
