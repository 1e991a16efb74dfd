package callback;

import result.ApiResult;
import retrofit2.Response;

/**
 * The cancel of a coupon activation failed (posted sticky): request, response and throwable, as
 * ApiResult reads them. The activation detail answers with a fixed error dialog.
 */
public final class GenericFailureEvent2 extends ApiResult {

    public GenericFailureEvent2(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
