package callback;

import result.ApiResult;
import retrofit2.Response;

/**
 * The cancel of a coupon activation failed (posted sticky): request, response and throwable, as
 * ApiResult reads them. The activation detail answers with a fixed error dialog.
 */
public final class CouponCancelFailedEvent extends ApiResult {

    public CouponCancelFailedEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
