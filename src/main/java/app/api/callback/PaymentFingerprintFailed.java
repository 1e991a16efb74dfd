/*
 * Failure result for a payment fingerprint, passing source, response and throwable to ApiResult.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class PaymentFingerprintFailed extends ApiResult {
    public PaymentFingerprintFailed(Object source, Response request, Throwable throwable) {
        super(source, request, throwable);
    }
}
