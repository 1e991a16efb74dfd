package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * The balance order of a WalletCancelRequest was not cancelled: the request, the server's response and the throwable, as ApiResult reads them.
 */
public final class WalletCancelFailure extends ApiResult {

    public WalletCancelFailure(WalletCancelRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
