/*
 * Failure result for a wallet payment method, passing source, response and throwable to ApiResult.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class WalletPaymentMethodFailed extends ApiResult {
    public WalletPaymentMethodFailed(Object source, Response request, Throwable throwable) {
        super(source, request, throwable);
    }
}
