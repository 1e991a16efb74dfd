/*
 * Failure result for an address lookup, passing source, response and throwable to ApiResult.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class CepAddressFailedEvent extends ApiResult {
    public CepAddressFailedEvent(Object source, Response request, Throwable throwable) {
        super(source, request, throwable);
    }
}
