/*
 * Failure result that also carries a message and an integer code, using the five-argument
 * ApiResult constructor.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class ActivationOptionsFailedEvent extends ApiResult {
    public ActivationOptionsFailedEvent(Object source, Response request, Throwable throwable, String message, int code) {
        super(source, request, throwable, message, code);
    }
}
