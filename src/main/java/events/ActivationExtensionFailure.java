package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * The extension asked for by the screen's ActivationParamsRequest failed: request, response and
 * throwable, as ApiResult reads them.
 */
public final class ActivationExtensionFailure extends ApiResult {

    public ActivationExtensionFailure(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
